/*
 * Reports the original failure once the client has shut down. If the shutdown itself fails, the
 * shutdown error is reported in its place.
 */
package quavatia.auth;

import one.core.dsl.callbacks.WhenShutdown;

class FailureOnShutdown extends WhenShutdown {

	
	@Override
	public void thenDo() {
		owner.callback.onFailure(failure);
	}

	@Override
	public void onFailure(Throwable t) {
		owner.callback.onFailure(t);
	}

	final Throwable failure;
	final ShutdownThenRespond owner;
	FailureOnShutdown(final ShutdownThenRespond owner, final Throwable failure) {
		super();
		this.owner = owner;
		this.failure = failure;
	}
}
