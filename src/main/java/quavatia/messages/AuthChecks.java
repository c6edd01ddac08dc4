/*
 * Answers whether a message is a commit or a response is an unauthorized refusal, and scans a list
 * of responses for such a refusal.
 */
package quavatia.messages;

import java.util.List;

import nx.remote.messages.CommitMessage;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.UnauthorizedRequestResponse;

/**
 * Type checks on messages and responses.
 */
public class AuthChecks {

	public static boolean isCommitMessage(final RemoteMessage m) {
		return m instanceof CommitMessage;
	}

	public static CommitMessage asCommitMessage(final RemoteMessage m) {
		// Throws ClassCastException unless isCommitMessage holds for the message.
		return (CommitMessage) m;
	}

	/**
	 * Whether the server rejected the message for lack of authorization.
	 */
	public static boolean isFailure(final RemoteResponse r) {
		return r instanceof UnauthorizedRequestResponse;
	}

	public static boolean containsUnauthorized(final List<RemoteResponse> responses) {
		// Stops at the first refusal; an empty list gives false.
		for (final RemoteResponse r : responses) {
			if (isFailure(r)) {
				return true;
			}
		}
		return false;
	}

}
