package nx.sync.internal.syncworker;

import nx.core.Addressable;

/**
 * Answers for the worker whether a node has been resolved from the server.
 */
public class OperationRunner {

    private final SyncWorker worker;

    /**
     * A node counts as resolved once the worker holds a real version of it from the server.
     */
    public boolean isResolved(Addressable node) {
        // The worker must have a release lock, or this throws a NullPointerException.
        return worker.getReleaseLock().isResolved(node);
    }

    public OperationRunner(SyncWorker worker) {
        this.worker = worker;
    }
}
