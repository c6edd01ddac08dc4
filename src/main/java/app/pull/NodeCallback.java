/*
 * Bridges a remote resolve reply into the pull queue. Each of the four outcomes wraps the sequence
 * in the matching pull operation and adds it through the factory's context, which queues it and
 * prompts the sync worker to run its next operation. Nothing else is done here, so the reply is
 * acted on only when that operation executes.
 */
package app.pull;

import quavatia.remote.ResolveCallback;
import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.AuthorizationToken;
import nx.sync.internal.syncworker.pull.operations.FailureOperation;
import nx.sync.internal.syncworker.pull.operations.OperationSequence;
import nx.sync.internal.syncworker.pull.operations.ResolveResponseOperation;
import nx.sync.internal.syncworker.pull.operations.UnauthorizedOperation;
import nx.sync.internal.syncworker.pull.operations.UndefinedOperation;
import nx.sync.nodes.v01.VersionedNode;

class NodeCallback implements ResolveCallback<Addressable> {
    /**
     * Raw OperationSequence; the factory passes a ResolveNodeRequest sequence.
     */
    final OperationSequence operation;

    @Override
    public void onResolved(TreeNode<VersionedNode> resolvedNode) {
        this.factory.context.addOperation(new ResolveResponseOperation(this.operation, resolvedNode));
    }

    @Override
    public void onFailure(Throwable failure) {
        this.factory.context.addOperation(new FailureOperation<>(this.operation, failure));
    }

    @Override
    public void onReference(Reference<?> reference) {
        // The returned reference is not kept; an UndefinedOperation carries only the sequence.
        this.factory.context.addOperation(new UndefinedOperation(this.operation));
    }

    @Override
    public void onUnauthorized(AuthorizationToken authorizationToken, String message) {
        this.factory.context.addOperation(new UnauthorizedOperation<>(this.operation, authorizationToken, message));
    }

    NodeCallback(NodeCallbackFactory factory, OperationSequence operation) {
        this.factory = factory;
        this.operation = operation;
    }

    /**
     * Factory whose context receives every operation; it is declared after the constructor but
     * assigned there.
     */
    final NodeCallbackFactory factory;
}
