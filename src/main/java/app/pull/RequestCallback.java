package app.pull;

import java.util.List;

import sync.cache.FetchCallback;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.AuthorizationToken;
import nx.sync.internal.syncworker.pull.operations.FailureOperation;
import nx.sync.internal.syncworker.pull.operations.NewVersionsOperation;
import nx.sync.internal.syncworker.pull.operations.OperationSequence;
import nx.sync.internal.syncworker.pull.operations.UnauthorizedOperation;
import nx.sync.internal.syncworker.pull.operations.UnchangedOperation;
import nx.sync.internal.syncworker.pull.operations.NewVersionRequest;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Turns each fetch outcome into a pull operation and queues it, which also starts the next
 * operation run.
 */
class RequestCallback implements FetchCallback {
    private final OperationSequence<NewVersionRequest> operation;
    final RequestCallbackFactory factory;

    @Override
    public void onVersions(List<ChainedVersionData> versions, List<TreeNode<VersionedNode>> smashed) {
        // The fetched versions and their node trees go with the sequence, so the operation knows
        // which nodes they belong to.
        NewVersionsOperation res = new NewVersionsOperation(RequestCallback.this.operation, versions, smashed);
        RequestCallback.this.factory.context.addOperation(res);
    }

    @Override
    public void onFailure(Throwable failure) {
        FailureOperation res = new FailureOperation<>(RequestCallback.this.operation, failure);
        RequestCallback.this.factory.context.addOperation(res);
    }

    @Override
    public void onUpToDate() {
        UnchangedOperation res = new UnchangedOperation(RequestCallback.this.operation);
        RequestCallback.this.factory.context.addOperation(res);
    }

    /**
     * An already known result is handled like an unchanged one.
     */
    @Override
    public void onAlreadyKnown() {
        UnchangedOperation res = new UnchangedOperation(RequestCallback.this.operation);
        RequestCallback.this.factory.context.addOperation(res);
    }

    @Override
    public void onUnauthorized(AuthorizationToken authorizationToken, String message) {
        UnauthorizedOperation res = new UnauthorizedOperation<>(RequestCallback.this.operation, authorizationToken, message);
        RequestCallback.this.factory.context.addOperation(res);
    }

    /**
     * Takes an untyped sequence; it is expected to be a NewVersionRequest sequence, as the factory
     * passes.
     */
    public RequestCallback(RequestCallbackFactory factory, OperationSequence operation) {
        this.factory = factory;
        this.operation = operation;
    }
}
