/*
 * Counts one connection's stop toward a CallbackLatch. A completed stop registers a success and a
 * failed stop registers its reason, so the latch can tell when all counted stops have reported.
 */
package nx.rpcclienturlconnection.internal;

import de.mxro.server.StopCallback;

import one.async.joiner.CallbackLatch;

class LatchCallback implements StopCallback {

	final CallbackLatch latch;
	final RPCMessageRouter router;

	LatchCallback(final RPCMessageRouter router, final CallbackLatch latch) {
		this.router = router;
		this.latch = latch;
	}

	@Override
	public void onStopped() {
		this.latch.registerSuccess();
	}

	@Override
	public void onFailure(final Throwable reason) {
		this.latch.registerFail(reason);

	}

}
