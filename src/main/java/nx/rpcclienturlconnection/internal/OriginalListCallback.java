/*
 * Final step of mergeUpdatedResponses. When the joiner succeeds, this ignores the joiner's own
 * result and delivers the stored list instead, which UpdateRPCCallback has patched with the
 * replies of resent messages. Failures pass straight through.
 */
package nx.rpcclienturlconnection.internal;

import java.util.List;

import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

class OriginalListCallback implements ListCallback<RemoteResponse> {

	final ListCallback callback;
	final List list;
	final RPCMessageRouter router;

	OriginalListCallback(final RPCMessageRouter router,
			final ListCallback callback, final List list) {
		this.router = router;
		this.callback = callback;
		this.list = list;
	}

	@Override
	public void onSuccess(final List<RemoteResponse> result) {
		this.callback.onSuccess(this.list);
	}

	@Override
	public void onFailure(final Throwable reason) {
		this.callback.onFailure(reason);
	}

}
