/*
 * CommitCallback wrapper that first reports a node's sync outcome to the worker's sync observers,
 * then passes the same call on to the wrapped callback.
 */
package nx.sync.internal.syncworker;

import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.AuthorizationToken;
import nx.sync.grammars.CommitCallback;
import nx.versions.nodes.v01.ChainedVersionData;

/* package */ class ForwardingCommitCallback extends CommitCallback {

    /**
     * Raw reference to the node whose commit this callback tracks; success, failure and lack of
     * authorization are reported against it.
     */
    final Reference nodeRef;
    final  CommitCallback delegate;

    /* package */ ForwardingCommitCallback(SyncWorker worker, Reference ref, CommitCallback delegate) {
        this.worker = worker;
        this.nodeRef = ref;
        this.delegate = delegate;
    }

    /**
     * Worker whose operation dispatcher supplies the composite sync observer.
     */
    final SyncWorker worker;

    @Override
    public void onSuccessfullyCommitted(ChainedVersionData chain, Reference<ChainedVersionData> committedVersion) {
        worker.operationDispatcher.getSyncObservers().onNodeSyncSucceeded(nodeRef);
        delegate.onSuccessfullyCommitted(chain, committedVersion);
    }

    @Override
    public void onFailure(Throwable t) {
        worker.operationDispatcher.getSyncObservers().onNodeSyncFailed(nodeRef);
        delegate.onFailure(t);
    }

    @Override
    public void onUnauthorized(AuthorizationToken authToken, String nodeId) {
        // A lack of authorization counts as a failed node sync for the observers.
        worker.operationDispatcher.getSyncObservers().onNodeSyncFailed(nodeRef);
        delegate.onUnauthorized(authToken, nodeId);
    }

    @Override
    public void onImpossible(ChainedVersionData nodeVersion, ValidationMessage validationMessage) {
        // Reports the node taken from the version's hook rather than the stored reference.
        worker.operationDispatcher.getSyncObservers().onNodeSyncFailed(NodeReferences.referenceTo(nodeVersion.getHook()));
        delegate.onImpossible(nodeVersion, validationMessage);
    }

}
