/*
 * Deferred step that runs once no batch awaits an answer. It sends whatever has been queued since
 * then, or, when both queues are empty, fires every listener waiting in the callback queue.
 */
package nx.remote.internal.wrapper;

import quavatia.listeners.SendListener;

public class PendingFlusher {

	final SendListener callback;
	final TransactionalConnection connection;

	public void flush() {
		assert !connection.hasPendingSends();
		if (connection.hasUnsent()) {
			if (connection.hasUnsentWrites())
				connection.flushWrites(new FlushSyncCallback(this));
			if (connection.hasUnsentReads())
				connection.sendReads(new FlushAsyncCallback(this));
		} else {
			connection.triggerCallbacks();
		}
	}

	public PendingFlusher(TransactionalConnection connection, SendListener callback) {
		this.connection = connection;
		this.callback = callback;
	}

}
