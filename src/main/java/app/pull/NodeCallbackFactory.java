/*
 * Makes one resolve callback per operation sequence, and every callback shares this factory's pull
 * context, so all results land in the same queue.
 */
package app.pull;

import quavatia.remote.ResolveCallback;
import nx.core.Addressable;
import nx.sync.internal.syncworker.pull.operations.ResolveNodeRequest;
import nx.sync.internal.syncworker.pull.operations.OperationSequence;

public class NodeCallbackFactory {
    final PullContext context;

    public ResolveCallback<Addressable> createCallback(OperationSequence<ResolveNodeRequest> operation) {
        return new NodeCallback(this, operation);
    }

    public NodeCallbackFactory(PullContext context) {
        super();
        this.context = context;
    }
}
