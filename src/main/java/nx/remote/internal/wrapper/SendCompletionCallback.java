/*
 * Carries a batch's answer back to the connection. It removes the batch from the in-flight set,
 * and on success it queues a flusher that runs once no other batch is in flight.
 */
package nx.remote.internal.wrapper;

import quavatia.listeners.SendListener;
import quavatia.messages.PendingBatch;

public class SendCompletionCallback implements SendListener {
    private final TransactionalConnection connection;
    private final PendingBatch pending;
    private final SendListener callback;

    @Override
    public void onAllSuccessfullySentAndReceived() {
        // Removal must come first, so that hasPendingSends below sees this batch as done and any
        // deferred resends have already run.
        connection.pendingSends.removePending(pending);
        connection.taskQueue.add(new PendingFlusher(connection, callback));
        if (!connection.hasPendingSends())
            connection.taskQueue.runAll();
    }

    @Override
    public void onFailure(Throwable ex) {
        connection.pendingSends.removePending(pending);
        callback.onFailure(ex);
    }

    public SendCompletionCallback(TransactionalConnection connection, PendingBatch pending, SendListener callback) {
        this.connection = connection;
        this.pending = pending;
        this.callback = callback;
    }
}
