package quavatia.auth;

import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.InsertStatement;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.persistence.statements.v01.ManagedInsertStatement;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.CommitMessage;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteNetworkMessage;
import nx.remote.messages.seed.SeedMessage;

/**
 * Static questions about messages, used by the seed handler and to describe refused messages.
 */
public class AuthChecks {

	public static boolean isSeedMessage(final RemoteMessage message) {
		return message instanceof SeedMessage;
	}

	/**
	 * URI of the node a network message is for; null for other messages.
	 */
	public static String getNode(final RemoteMessage message) {
		if (!(message instanceof RemoteNetworkMessage)) {
			return null;
		}
		return ((RemoteNetworkMessage) message).getReference().getURI();
	}

	/**
	 * The secret (token) a message carries; null for messages without one.
	 */
	public static String getSecret(final RemoteMessage message) {
		// Only authorized network messages carry a token. Other network messages give null too.
		if (!(message instanceof AuthorizedRemoteNetworkMessage)) {
			return null;
		}
		return ((AuthorizedRemoteNetworkMessage) message).getToken();
	}

	/**
	 * The node that a commit appends or inserts; null for other messages.
	 */
	public static Object getAppendedNode(final RemoteMessage message) {
		if (!(message instanceof CommitMessage)) {
			return null;
		}
		// The do statement is the change the commit applies. Only managed append and insert
		// statements are unwrapped.
		final ModifyingStatement statement = ((CommitMessage) message).getChainedVersion().getDoStatement();
		if (statement instanceof ManagedAppendStatement) {
			// The managed statement wraps the plain one, and the cast throws if it wraps anything
			// but an AppendStatement.
			return ((AppendStatement) ((ManagedAppendStatement) statement).getStatement()).getChild();
		}
		if (statement instanceof ManagedInsertStatement) {
			return ((InsertStatement) ((ManagedInsertStatement) statement).getStatement()).getChild();
		}
		// Commits that make any other change give null as well.
		return null;
	}

}
