/*
 * Handles the resend of one message after an RPC mapping update. The single reply replaces the
 * outdated entry at its index in the merged list, then goes to the joiner under the original
 * message so the merge can complete. A failed resend is reported to the joiner for that message.
 */
package nx.rpcclienturlconnection.internal;

import java.util.List;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;
import one.async.joiner.ListCallbackJoiner;

class UpdateRPCCallback implements ListCallback<RemoteResponse> {

	final List list;
	final int index;
	final ListCallbackJoiner joiner;
	final RemoteMessage message;
	final RPCMessageRouter router;

	UpdateRPCCallback(final RPCMessageRouter router, final List list,
			final int index, final ListCallbackJoiner joiner,
			final RemoteMessage message) {
		this.router = router;
		this.list = list;
		this.index = index;
		this.joiner = joiner;
		this.message = message;
	}

	@Override
	public void onSuccess(final List<RemoteResponse> result) {
		// replace response with the response of new message

		this.list.set(this.index, result.get(0));

		// The list is patched before the joiner is told, so when the last callback completes,
		// OriginalListCallback already sees the new reply.
		this.joiner.createCallback(this.message).onSuccess(result.get(0));

	}

	@Override
	public void onFailure(final Throwable reason) {
		this.joiner.createCallback(this.message).onFailure(reason);

	}
}
