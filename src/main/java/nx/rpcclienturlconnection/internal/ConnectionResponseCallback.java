/*
 * Completes a ConnectionCallback's send. Successful replies go, together with the original
 * messages, to the router's mergeUpdatedResponses, which may resend some of them; failures go
 * straight to the parent's callback.
 */
package nx.rpcclienturlconnection.internal;

import java.util.List;

import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

class ConnectionResponseCallback implements ListCallback<RemoteResponse> {

	final ConnectionCallback parent;

	ConnectionResponseCallback(final ConnectionCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(final List<RemoteResponse> result) {

		this.parent.router.mergeUpdatedResponses(this.parent.messages, result,
				this.parent.callback);
	}

	@Override
	public void onFailure(final Throwable reason) {

		this.parent.callback.onFailure(reason);
	}

}
