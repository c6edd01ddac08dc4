/*
 * Callback for asynchronous worker operations. On success it tells operation listeners that the
 * operation finished and resumes the worker's operation loop; on failure it rethrows.
 */
package nx.sync.internal.syncworker;

import app.commit.Callback;
import nx.sync.internal.syncworker.OperationSelector.Operations;

/* package */ class OperationCompletion implements Callback {

    final SyncWorker worker;
    final Operations operation;

    /* package */ OperationCompletion(SyncWorker worker, Operations operation) {
        this.worker = worker;
        this.operation = operation;
    }

    @Override
    public void onSuccess() {
        // Notifies before resuming, so listeners react to the finished operation before the next
        // one is chosen.
        worker.operationDispatcher.notifyOperation(operation);
        worker.runNextOperation();
    }

    @Override
    public void onFailure(Throwable t) {
        throw new RuntimeException(t);
    }
}
