/*
 * Final callback of the joiner. It shuts down the per-call client first and only then answers the
 * caller, through SuccessOnShutdown or FailureOnShutdown, so the client is shut down on both
 * paths.
 */
package quavatia.auth;

import java.util.List;

import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;
import one.core.domain.OneClient;

class ShutdownThenRespond implements ListCallback<RemoteResponse>
{
	@Override
	public void onSuccess(List<RemoteResponse> result) {
		client.one().shutdown(client).and(new SuccessOnShutdown(this, result));

	}
	@Override
	public void onFailure(Throwable t) {
		client.one().shutdown(client).and(new FailureOnShutdown(this, t));
	}
	final OneClient client;
	final ListCallback callback;
	final AuthorizingRemote remote;
	ShutdownThenRespond(final AuthorizingRemote remote, final OneClient client, final ListCallback callback) {
		super();
		this.remote = remote;
		this.client = client;
		this.callback = callback;
	}
}
