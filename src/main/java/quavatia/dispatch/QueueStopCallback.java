/*
 * Finishes ConcurrentRemote's shutdown only after its delegate has stopped; a delegate failure
 * goes to the caller and the shutdown is not finished.
 */
package quavatia.dispatch;

import de.mxro.server.StopCallback;

class QueueStopCallback implements StopCallback {
	final StopCallback callback;
	final ConcurrentRemote owner;
	
	@Override
	public void onStopped() {
		owner.finishStop(callback);
	}
	
	QueueStopCallback(final ConcurrentRemote owner, final StopCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onFailure(final Throwable cause) {
		callback.onFailure(cause);
	}
}
