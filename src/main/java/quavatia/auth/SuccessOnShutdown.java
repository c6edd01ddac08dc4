/*
 * Delivers the joined responses once the client has shut down; if the shutdown fails, that error
 * replaces the responses.
 */
package quavatia.auth;

import java.util.List;

import one.core.dsl.callbacks.WhenShutdown;

class SuccessOnShutdown extends WhenShutdown {

	
	@Override
	public void thenDo() {
		owner.callback.onSuccess(results);
	}

	@Override
	public void onFailure(Throwable t) {
		owner.callback.onFailure(t);
	}

	final List results;
	final ShutdownThenRespond owner;
	SuccessOnShutdown(final ShutdownThenRespond owner, final List results) {
		super();
		this.owner = owner;
		this.results = results;
	}
}
