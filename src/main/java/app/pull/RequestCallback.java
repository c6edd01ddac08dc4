/*
 * Turns the outcome of a version fetch for one sequence into a pull operation and adds it through
 * the factory's context, which queues it and prompts the sync worker. New versions become a
 * NewVersionsOperation holding the versions and the resolved children. Being up to date and being
 * already known both become an UnchangedOperation, so later processing treats them alike, while
 * failures and refusals each get their own operation.
 */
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

class RequestCallback implements FetchCallback {
    /**
     * Assigned from a raw sequence in the constructor, so its type parameter is not checked at
     * runtime.
     */
    private final OperationSequence<NewVersionRequest> operation;
    /**
     * Package field read directly to reach the shared context.
     */
    final RequestCallbackFactory factory;

    @Override
    public void onVersions(List<ChainedVersionData> versions, List<TreeNode<VersionedNode>> resolvedChildren) {
        this.factory.context.addOperation(new NewVersionsOperation(this.operation, versions, resolvedChildren));
    }

    @Override
    public void onFailure(Throwable failure) {
        // The failure is stored in the operation rather than thrown, so it surfaces only when the
        // executor processes responses.
        this.factory.context.addOperation(new FailureOperation<>(this.operation, failure));
    }

    @Override
    public void onUpToDate() {
        this.factory.context.addOperation(new UnchangedOperation(this.operation));
    }

    @Override
    public void onAlreadyKnown() {
        this.factory.context.addOperation(new UnchangedOperation(this.operation));
    }

    @Override
    public void onUnauthorized(AuthorizationToken authorizationToken, String message) {
        this.factory.context.addOperation(new UnauthorizedOperation<>(this.operation, authorizationToken, message));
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
