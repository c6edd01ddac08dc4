/*
 * Wires one sync worker to a pull queue and the helpers built around it: the status reads the
 * queue, while the executor and both callback factories reach everything through this context. The
 * callback classes report finished responses through addOperation, which queues the operation and
 * then prompts the worker.
 */
package app.pull;

import nx.sync.internal.syncworker.SyncWorker;
import nx.sync.internal.syncworker.pull.operations.PullOperation;

public class PullContext {
    private final PullQueue queue;
    private final PullStatus status;
    private final PullExecutor executor;
    private final NodeCallbackFactory nodeCallbacks;
    private final RequestCallbackFactory requestCallbacks;
    private final SyncWorker syncWorker;

    public final void addOperation(PullOperation<?> operation) {
        this.getQueue().addOperation(operation);
        // The worker is prompted only after the operation is queued, so when it runs its next
        // operation the new response is already visible.
        this.syncWorker.runNextOperation();
    }

    public PullExecutor getExecutor() {
        return this.executor;
    }

    public PullQueue getQueue() {
        return this.queue;
    }

    public PullStatus getStatus() {
        return this.status;
    }

    public NodeCallbackFactory getNodeCallbacks() {
        return this.nodeCallbacks;
    }

    public RequestCallbackFactory getRequestCallbacks() {
        return this.requestCallbacks;
    }

    public SyncWorker getSyncWorker() {
        return this.syncWorker;
    }

    public PullContext(SyncWorker syncWorker) {
        super();
        this.syncWorker = syncWorker;
        // The queue is built first because the status takes it in its constructor; the executor
        // and factories receive this context before construction ends and only store the
        // reference.
        this.queue = new PullQueue();
        this.status = new PullStatus(this.queue);
        this.executor = new PullExecutor(this);
        this.nodeCallbacks = new NodeCallbackFactory(this);
        this.requestCallbacks = new RequestCallbackFactory(this);
    }
}
