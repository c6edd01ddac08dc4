/*
 * Endpoint that answers any call with the stored list and ignores the messages.
 * finishAuthorization fills it with the refused messages' responses, in the same order as those
 * messages.
 */
package quavatia.auth;

import java.util.List;

import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

class FixedResultRemote implements RemoteEndpoint {

	@Override
	public void call(List<RemoteMessage> messages,
			ListCallback<RemoteResponse> callback) {
		callback.onSuccess(results);
	}

	final List results;
	final AuthorizingRemote remote;

	FixedResultRemote(final AuthorizingRemote remote,
			final List results) {
		super();
		this.remote = remote;
		this.results = results;
	}

}
