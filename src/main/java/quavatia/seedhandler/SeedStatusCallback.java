package quavatia.seedhandler;

import quavatia.generator.SeedCallback;

import nx.remote.messages.seed.v01.SeedFailureResponse;
import nx.remote.messages.seed.v01.SeededResponse;

import one.async.joiner.LocalCallback;

/**
 * Turns the target's seed outcome into a remote response for one message.
 */
class SeedStatusCallback implements SeedCallback {
	
	SeedStatusCallback(
			SeedRequestHandler handler, LocalCallback callback) {
		super();
		this.handler = handler;
		this.callback = callback;
	}

	final SeedRequestHandler handler;

	final LocalCallback callback;

	@Override
	public void onSuccess(final String seedNodeUri, final String seedNodeSecret) {
		final SeededResponse response = new SeededResponse(seedNodeUri, seedNodeSecret);

		// Success is not answered yet; the response is held until the target finishes the executed
		// work.
		handler.target.execute(new SeedResponseNotifier(this, response));


	}

	@Override
	public void onFailure(Throwable t) {
		// A failure is still delivered as a successful response carrying SeedFailureResponse, so
		// the batch keeps going.
		final SeedFailureResponse response = new SeedFailureResponse(t);
		callback.onSuccess(response);
		// Decremented after answering, so the batch's next request is counted before this one is
		// released and a waiting stop cannot end the target between them.
		handler.pending.decrementAndGet();
	}
}
