/*
 * Static helpers for the pull. They group node operations into one sequence per node reference,
 * map between operations, nodes and their requests, choose which callbacks a finished sequence
 * must notify, and forward pull events to the sync worker's observers. The grouping and mapping
 * methods serve PullExecutor, PullQueue and PullStatus; the callback and observer methods take an
 * operation and read its sequence.
 */
package app.pull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nx.core.statements.IsModifiying;
import nx.persistence.ModifyingStatement;
import nx.sync.grammars.SyncCallback;
import nx.sync.internal.syncworker.pull.operations.NodeOperation;
import nx.sync.internal.syncworker.pull.operations.OperationSequence;
import nx.sync.internal.syncworker.pull.operations.PullOperation;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;
import nx.versions.nodes.v01.ChainedVersionData;

public class PullUtils {
    /**
     * One stateless instance shared by every sequence that has at most one node.
     */
    private static final SyncCallback EMPTY_CALLBACK = new NoOpCallback();

    /**
     * Keeps first-seen order: for references X, Y, X it holds a sequence for X and then one for Y,
     * and the second X op is added to the first sequence.
     */
    public static final List<OperationSequence<?>> groupByNode(List<NodeOperation> ops) {
        List result = new ArrayList(ops.size());

        NodeOperation op;
        // The loop's update clause does the work: each op is fetched in the body and then placed
        // by findOrCreateOperation.
        for (Iterator iterator = ops.iterator(); iterator.hasNext(); findOrCreateOperation(op, result)) {
            op = (NodeOperation) iterator.next();
        }

        return result;
    }

    /**
     * Linear search by equals between each sequence's reference and the op's request reference, so
     * grouping n ops is quadratic in the worst case; with no match, a sequence made by the op is
     * appended.
     */
    private static final OperationSequence<?> findOrCreateOperation(NodeOperation op, List<OperationSequence<?>> result) {
        Iterator iterator = result.iterator();

        OperationSequence operation;
        do {
            if (!iterator.hasNext()) {
                OperationSequence created = op.createSequence();
                result.add(created);
                return created;
            }

            operation = (OperationSequence) iterator.next();
        } while (!operation.getReference().equals(op.getRequest().getReference()));

        // Only later ops for a reference are added here; the first one enters through
        // createSequence.
        operation.addOperation(op);
        return operation;
    }

    /**
     * One request per node, in node order; duplicates are kept.
     */
    public static final List<SynchronizeNodeRequest> extractRequests(List<NodeOperation> nodes) {
        List result = new ArrayList(nodes.size());
        Iterator iterator = nodes.iterator();

        while (iterator.hasNext()) {
            NodeOperation node = (NodeOperation) iterator.next();
            result.add(node.getRequest());
        }

        return result;
    }

    /**
     * Flattens each operation's sequence in order; two operations that share one sequence
     * contribute its nodes twice.
     */
    public static final List<NodeOperation> collectNodes(List<PullOperation<?>> operations) {
        List result = new ArrayList(operations.size());
        Iterator iterator = operations.iterator();

        while (iterator.hasNext()) {
            PullOperation operation = (PullOperation) iterator.next();
            result.addAll(operation.getSequence().getOperations());
        }

        return result;
    }

    public static final SyncCallback getFirstCallback(PullOperation<?> operation) {
        List nodes = operation.getSequence().getOperations();
        // Precondition is a non-empty sequence; without assertions, an empty one fails in get(0)
        // with IndexOutOfBoundsException.
        assert nodes.size() >= 1;
        return ((NodeOperation) nodes.get(0)).getRequest().getCallback();
    }

    // The first node's callback is called separately, so the chain covers the remaining ones
    public static final SyncCallback getCallback(PullOperation<?> operation) {
        List nodes = operation.getSequence().getOperations();
        // One node yields the shared no-op callback; three nodes yield a chain over nodes 1 and 2,
        // so together with getFirstCallback each node is notified once.
        return nodes.size() <= 1 ? EMPTY_CALLBACK : new CallbackChain(nodes);
    }

    /**
     * Only the sequence's reference is passed to the dispatcher's sync observers.
     */
    public static final void queueSequenceUpdate(OperationSequence<?> operation, PullContext context) {
        context.getSyncWorker().getOperationDispatcher().getSyncObservers().onNodeSyncStarted(operation.getReference());
    }

    public static final void queueNodeUpdate(PullOperation<?> operation, PullContext context) {
        // Success is reported once for the sequence's reference, shared by every node grouped
        // under it.
        context.getSyncWorker().getOperationDispatcher().getSyncObservers().onNodeSyncSucceeded(operation.getSequence().getReference());
    }

    public static final void queueNodeDelete(PullOperation<?> operation, PullContext context) {
        // Reports a failed sync for the sequence's reference.
        context.getSyncWorker().getOperationDispatcher().getSyncObservers().onNodeSyncFailed(operation.getSequence().getReference());
    }

    public static final void queueVersionData(ChainedVersionData chainedVersionData, PullContext context) {
        context.getSyncWorker().getOperationDispatcher().getSyncObservers().onVersionChained(chainedVersionData);
    }

    public static void queueStatements(List<ModifyingStatement> statements, PullContext context) {
        // Each statement is cast to IsModifiying, so a statement of another type throws
        // ClassCastException; observers get a single call with the list in input order, even when
        // it is empty.
        List values = new ArrayList(statements.size());
        Iterator iterator = statements.iterator();

        while (iterator.hasNext()) {
            ModifyingStatement statement = (ModifyingStatement) iterator.next();
            values.add((IsModifiying) statement.getStatement());
        }

        context.getSyncWorker().getOperationDispatcher().getSyncObservers().onModifyingStatements(values);
    }
}
