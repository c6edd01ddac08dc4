/*
 * Receives the delegate's answer for one batch in ConcurrentRemote: it cancels the debug timeout
 * if one was scheduled, hands the result or error to the owner, and then lets the Step proceed.
 */
package quavatia.dispatch;

import java.util.List;

import quavatia.messages.PendingBatch;

import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

class QueuedResponseCallback implements ListCallback<RemoteResponse> {

	final PendingBatch pending;
	final Runnable cleanup;
	final Step completion;
	final ConcurrentRemote owner;
	
	QueuedResponseCallback(final ConcurrentRemote owner, final PendingBatch pending, final Runnable cleanup, final Step completion) {
		this.owner = owner;
		this.pending = pending;
		this.cleanup = cleanup;
		this.completion = completion;
	}
	
	@Override
	public void onSuccess(final List<RemoteResponse> result) {
		if(cleanup != null) {
			cleanup.run();
		}
		
		// succeed only queues the delivery, so proceed follows without waiting for the caller's
		// callback.
		owner.succeed(pending, result);
		completion.proceed();
		
	}

	@Override
	public void onFailure(final Throwable failure) {
		if(cleanup != null) {
			cleanup.run();
		}
		
		owner.fail(pending, failure);
		completion.proceed();
	}					
	
}
