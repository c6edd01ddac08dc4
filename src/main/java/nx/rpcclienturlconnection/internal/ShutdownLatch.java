/*
 * Counts connection stops for stopAll and reports to one StopCallback, with the counter set to the
 * number of open connections. onCompleted maps to onStopped and onFailed maps to onFailure.
 */
package nx.rpcclienturlconnection.internal;

import de.mxro.server.StopCallback;

import one.async.joiner.CallbackLatch;

class ShutdownLatch extends CallbackLatch {

	final StopCallback callback;
	final RPCMessageRouter router;

	ShutdownLatch(final RPCMessageRouter router, final int counter,
			final StopCallback callback) {
		super(counter);
		this.router = router;
		this.callback = callback;
	}

	@Override
	public void onFailed(final Throwable e) {

		this.callback.onFailure(e);
	}

	@Override
	public void onCompleted() {

		this.callback.onStopped();
	}
}
