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
		// Decrement before answering, so a waiting stop can complete.
		statusCallback.handler.pending--;
		statusCallback.callback.onSuccess(response);
	}
}
