/*
 * Holds a pull's state in three linked lists: requests waiting to be synchronized, node operations
 * created for requests that were sent, and response operations waiting to be processed. Entries
 * move from one list to the next as PullExecutor works. removeCompleted clears finished responses
 * together with their nodes and those nodes' requests. The getters return unmodifiable views over
 * the live lists, so the views change as the queue does.
 */
package app.pull;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import nx.sync.internal.syncworker.pull.operations.NodeOperation;
import nx.sync.internal.syncworker.pull.operations.PullOperation;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;

public class PullQueue {
    private final List<SynchronizeNodeRequest> requests = new LinkedList<SynchronizeNodeRequest>();
    private final List<NodeOperation> nodes = new LinkedList<NodeOperation>();
    private final List<PullOperation<?>> operations = new LinkedList<PullOperation<?>>();

    public final void enqueue(SynchronizeNodeRequest request) {
        // Duplicates are checked only when assertions are on.
        assert !this.requests.contains(request);

        this.requests.add(request);
    }

    public final void addNode(NodeOperation node) {
        assert !this.nodes.contains(node);

        this.nodes.add(node);
    }

    public final void addOperation(PullOperation<?> operation) {
        assert !this.operations.contains(operation);

        this.operations.add(operation);
    }

    public final List<SynchronizeNodeRequest> getRequests() {
        return Collections.unmodifiableList(this.requests);
    }

    public final List<NodeOperation> getNodes() {
        return Collections.unmodifiableList(this.nodes);
    }

    public final List<PullOperation<?>> getOperations() {
        return Collections.unmodifiableList(this.operations);
    }

    public final void removeCompleted(List<PullOperation<?>> completedOperations) {
        // Completed nodes are every node operation in each completed operation's sequence, so one
        // response clears every request grouped under its reference.
        List completedNodes = PullUtils.collectNodes(completedOperations);
        List completedRequests = PullUtils.extractRequests(completedNodes);
        // removeAll matches by equals, so each listed entry and any equal duplicates are removed.
        this.operations.removeAll(completedOperations);
        this.nodes.removeAll(completedNodes);
        this.requests.removeAll(completedRequests);
    }
}
