/*
 * Runs on ConcurrentRemote's executor to hand the responses to the callback of the batch they
 * belong to; the raw List is passed on unchecked.
 */
package quavatia.dispatch;

import java.util.List;

import quavatia.messages.PendingBatch;

class SuccessDispatch implements Runnable {
	final PendingBatch pending;
	final List results;
	final ConcurrentRemote owner;
	
	SuccessDispatch(final ConcurrentRemote owner, final PendingBatch pending, final List results) {
		this.owner = owner;
		this.pending = pending;
		this.results = results;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		pending.callback.onSuccess(results);
	}
}
