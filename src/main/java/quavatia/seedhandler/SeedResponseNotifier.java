package quavatia.seedhandler;

import nx.remote.messages.RemoteResponse;

import app.seed.Finishable;

/**
 * Delivers a held seed response once the target's work is finished.
 */
class SeedResponseNotifier implements Finishable {
	final SeedStatusCallback statusCallback;
	final RemoteResponse response;
	SeedResponseNotifier(
			SeedStatusCallback statusCallback,
			RemoteResponse response) {
		super();
		this.statusCallback = statusCallback;
		this.response = response;
	}

	@Override
	public void finish() {
		// Decrement after answering, so the batch's next request is counted before this one is
		// released and a waiting stop cannot end the target between them.
		statusCallback.callback.onSuccess(response);
		statusCallback.handler.pending.decrementAndGet();
	}
}
