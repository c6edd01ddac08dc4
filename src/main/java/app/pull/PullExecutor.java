/*
 * Runs the two halves of a pull round against the context's queue. sendRequests turns each unsent
 * synchronization request into a node operation, records it as sent, groups the operations by node
 * reference, and executes each group once. processResponses takes a snapshot of the queued
 * response operations, removes them from the queue together with their nodes and requests, and
 * only then executes each one.
 */
package app.pull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nx.sync.internal.syncworker.pull.operations.NodeOperation;
import nx.sync.internal.syncworker.pull.operations.OperationSequence;
import nx.sync.internal.syncworker.pull.operations.PullOperation;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;

public class PullExecutor {
    private final PullContext context;

    public final void sendRequests() {
        List requests = this.context.getStatus().getUnsentRequests();
        // Callers check the status first; with assertions on, an empty round fails here.
        assert requests.size() > 0;

        List ops = new ArrayList<NodeOperation>(requests.size());
        Iterator iterator = requests.iterator();

        while (iterator.hasNext()) {
            SynchronizeNodeRequest request = (SynchronizeNodeRequest) iterator.next();
            NodeOperation op = request.createOperation(this.context);
            // Adding the node marks its request as sent, because getUnsentRequests subtracts the
            // requests held by queued nodes.
            this.context.getQueue().addNode(op);
            ops.add(op);
        }

        // Requests for the same reference end up in one sequence, so each node is executed once
        // per round.
        iterator = PullUtils.groupByNode(ops).iterator();

        while (iterator.hasNext()) {
            OperationSequence opSeq = (OperationSequence) iterator.next();
            opSeq.execute(this.context);
        }

        assert !this.context.getStatus().hasRequests() : "All unsent synchronization requests should have been sent. But requests still unsent after operation completed.\n  Remaining requests: [" + this.context.getStatus().getUnsentRequests() + "]\n" + "  Initial requests: [" + requests + "]";
    }

    public final void processResponses() {
        // Copied because the queue hands back an unmodifiable view of the live list, which
        // removeCompleted is about to change.
        List ops = new ArrayList<PullOperation>(this.context.getStatus().getOperations());
        assert ops.size() > 0;

        // Removal comes before execution, so operations added through addOperation while these run
        // stay queued for a later round.
        this.context.getQueue().removeCompleted(ops);
        assert ops.size() > 0;
        assert this.context.getStatus().getOperations().size() == 0;

        Iterator iterator = ops.iterator();

        while (iterator.hasNext()) {
            PullOperation op = (PullOperation) iterator.next();
            op.execute(this.context);
        }
    }

    public PullExecutor(PullContext context) {
        super();
        this.context = context;
    }
}
