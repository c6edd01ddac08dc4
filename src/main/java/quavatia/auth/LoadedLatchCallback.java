/*
 * Counts one message preload toward AllChecksLatch, so the sequential checks start only after
 * every preload has reported back.
 */
package quavatia.auth;

import one.async.joiner.CallbackLatch;
import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.results.WithLoadResult;

class LoadedLatchCallback extends When.Loaded {
	@Override
	public void thenDo(WithLoadResult<Object> result) {
		latch.registerSuccess();
	}

	@Override
	public void onFailure(Throwable t) {
		// a failed load also counts down the latch
		latch.registerSuccess();
	}

	final CallbackLatch latch;
	final AuthorizingRemote remote;

	LoadedLatchCallback(final AuthorizingRemote remote,
			final CallbackLatch latch) {
		super();
		this.remote = remote;
		this.latch = latch;
	}
}
