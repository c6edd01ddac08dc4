/*
 * Runs on ConcurrentRemote's executor to pass an error to the callback of the batch it belongs to.
 */
package quavatia.dispatch;

import quavatia.messages.PendingBatch;

class FailureDispatch implements Runnable {
	final PendingBatch pending;
	final Throwable error;
	final ConcurrentRemote owner;
	
	FailureDispatch(final ConcurrentRemote owner, final PendingBatch pending, final Throwable error) {
		this.owner = owner;
		this.pending = pending;
		this.error = error;
	}
	
	@Override
	public void run() {
		pending.callback.onFailure(error);
	}
}
