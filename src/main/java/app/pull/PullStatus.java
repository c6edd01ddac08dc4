/*
 * Read-only queries over a PullQueue that tell PullExecutor whether requests remain to be sent or
 * responses remain to be processed.
 */
package app.pull;

import java.util.ArrayList;
import java.util.List;

import nx.sync.internal.syncworker.pull.operations.PullOperation;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;

public class PullStatus {
    private final PullQueue queue;

    /**
     * A request counts as sent once a node operation holds it: for requests A, B and C with a node
     * for B, the result is A and C, as a new list the caller may change.
     */
    public final List<SynchronizeNodeRequest> getUnsentRequests() {
        List allRequests = this.queue.getRequests();
        List sentRequests = PullUtils.extractRequests(this.queue.getNodes());
        List result = new ArrayList(allRequests.size());
        result.addAll(allRequests);
        result.removeAll(sentRequests);
        return result;
    }

    public final boolean hasPending() {
        List nodes = this.queue.getNodes();
        List queuedNodes = PullUtils.collectNodes(this.queue.getOperations());
        // Compares counts only: three nodes with response sequences covering two of them gives
        // true.
        return nodes.size() > queuedNodes.size();
    }

    public final List<PullOperation<?>> getOperations() {
        return this.queue.getOperations();
    }

    public final boolean hasResponses() {
        return this.getOperations().size() > 0;
    }

    public final boolean hasRequests() {
        return this.getUnsentRequests().size() > 0;
    }

    public PullStatus(PullQueue queue) {
        super();
        this.queue = queue;
    }
}
