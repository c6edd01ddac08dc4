/*
 * Stores the outcome of one message in its joiner slot, then starts the check of the message at
 * index + 1. This happens on success and on failure alike, so one failing message does not halt
 * the rest. After the last message, checkMessageAt is called past the end and simply returns.
 */
package quavatia.auth;

import java.util.List;

import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallbackJoiner;
import one.async.joiner.LocalCallback;
import one.core.domain.OneClient;

class ResponseCallback implements LocalCallback
{
	public void respond(final RemoteResponse response) {
		callback.onSuccess(response);
		// continue with the next message
		owner.checkMessageAt(messages, index + 1, client, joiner);
	}
	@Override
	public void onFailure(Throwable t) {
		callback.onFailure(t);
		// continue with the next message
		owner.checkMessageAt(messages, index + 1, client, joiner);
	}
	final LocalCallback callback;
	final List messages;
	final int index;
	final OneClient client;
	final ListCallbackJoiner joiner;
	final AuthorizingRemote owner;
	ResponseCallback(final AuthorizingRemote owner, final LocalCallback callback, final List messages, final int index, final OneClient client, final ListCallbackJoiner joiner) {
		super();
		this.owner = owner;
		this.callback = callback;
		this.messages = messages;
		this.index = index;
		this.client = client;
		this.joiner = joiner;
	}
	@Override
	public void onSuccess(Object result) {
		// The class implements the raw LocalCallback, so the result is cast here; a result that is
		// not a RemoteResponse would throw ClassCastException.
		respond((RemoteResponse) result);
	}
}
