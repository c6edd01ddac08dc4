/*
 * Drives synchronization as a loop of small operations. runNextOperation asks the
 * OperationSelector for the highest-priority step, performs it on the commit dispatch, pull, undo
 * or release components, notifies operation listeners, and calls itself again until the selector
 * returns WAIT or NOTHING. Entry points that add work, such as commits, pull requests and commit
 * responses, enqueue it and then restart the loop. Commit response processing is asynchronous, so
 * the loop resumes from OperationCompletion. synchronizeAndNotify queues a release item whose
 * callback fires once commit work has drained.
 */
package nx.sync.internal.syncworker;

import java.util.List;

import app.sync.callbacks.StatementDecorator;
import app.commit.CommitRequest;
import app.commit.CommitResponse;
import sync.commit.DispatchContext;
import quavatia.listeners.ListenerRegistry;
import app.pull.PullContext;
import sync.cache.CompletionCallback;
import sync.cache.NodeVersionCache;
import sync.cache.QueuedItem;
import quavatia.release.ReleaseQueue;
import sync.cache.SyncConnector;
import quavatia.remote.RemoteConfig;
import app.sync.undo.SyncContext;
import app.sync.versions.VersionStore;
import nx.core.NodeReferences;
import nx.core.domain.DomainResult;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.persistence.PersistenceResult;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.grammars.CommitCallback;
import nx.sync.internal.syncworker.OperationSelector.Operations;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;
import nx.versions.nodes.v01.ChainedVersionData;

public final class SyncWorker {

    private final NodeVersionCache releaseLock = new NodeVersionCache();
    final DispatchContext commitSubprocess;
    private final PullContext pullSubprocess;
    private final SyncContext commitStates;
    private final PullContext priorityPullSubprocess;
    private final CommitQueue commitQueue;
    final OperationSelector selector;
    final OperationDispatcher operationDispatcher;
    private final ReleaseQueue releaseQueue;
    private final SyncStateHolder syncNetwork;
    private final OperationRunner operationRunner;

    public void setReleaseEnabled(boolean enabled) {
        releaseQueue.setSuspended(enabled);
    }

    public final void synchronizeAndNotify(CompletionCallback callback) {
        // When the release queue is not suspended, the callback completes at once and the loop is
        // not run.
        if (!releaseQueue.getSuspended()) {
            callback.onComplete();
            return;
        }

        // Lets already queued work advance before the release item is added; the second run gives
        // the selector a chance to pick up the new item, for example as RELEASE_COMMITS.
        runNextOperation();

        // SyncRoundCallback holds back the caller's callback until the selector reports no pending
        // commit work.
        QueuedItem item = new QueuedItem(new SyncRoundCallback(this, callback));
        releaseQueue.enqueue(item);

        runNextOperation();
    }

    public final void runNextOperation() {
        // Each synchronous step recurses, so a long run of steps deepens the call stack by one
        // frame per step.
        Operations operation = selector.selectOperation();

        switch (operation) {
            case WAIT:
                // Nothing is done here; the loop restarts when an entry point is called again,
                // such as a new request or a commit response.
                return;

            case SCHEDULE_COMMITS:
                scheduleCommits();
                // Every synchronous step notifies listeners for its operation before recursing, so
                // a listener such as SyncRoundListener can act before the next step is selected.
                operationDispatcher.notifyOperation(operation);
                runNextOperation();
                return;

            case RELEASE_COMMITS:
                // Advances the release queue, sends commits, then completes the front item, in
                // that order.
                releaseQueue.advance();
                commitSubprocess.getDispatcher().sendCommits();
                releaseQueue.completeNext();

                operationDispatcher.notifyOperation(operation);
                runNextOperation();
                return;

            case SEND_COMMITS:
                commitSubprocess.getDispatcher().sendCommits();

                operationDispatcher.notifyOperation(operation);
                runNextOperation();
                return;

            case APPLY_COMMITS:
                commitStates.getCoordinator().applyCommits();

                operationDispatcher.notifyOperation(operation);
                runNextOperation();
                return;

            case REVERT_COMMITS:
                commitStates.getCoordinator().revertCommits();

                operationDispatcher.notifyOperation(operation);
                runNextOperation();
                return;

            case REVERT_COMMITS_PERMANENTLY:
                commitStates.getCoordinator().revertCommitsPermanently();

                operationDispatcher.notifyOperation(operation);
                runNextOperation();
                return;

            case PROCESS_COMMIT_RESPONSES:
                // Asynchronous: there is no notification or recursion here, because
                // OperationCompletion does both when processing succeeds.
                commitSubprocess.getDispatcher().processResponses(new OperationCompletion(this, operation));
                return;

            case PROCESS_PRIORITY_PULL_RESPONSES:
                priorityPullSubprocess.getExecutor().processResponses();

                operationDispatcher.notifyOperation(operation);
                runNextOperation();
                return;

            case SEND_PRIORITY_PULL_REQUESTS:
                priorityPullSubprocess.getExecutor().sendRequests();

                operationDispatcher.notifyOperation(operation);
                runNextOperation();
                return;

            case SEND_PULL_REQUESTS:
                pullSubprocess.getExecutor().sendRequests();

                operationDispatcher.notifyOperation(operation);
                runNextOperation();
                return;
            case PROCESS_PULL_RESPONSES:
                pullSubprocess.getExecutor().processResponses();

                operationDispatcher.notifyOperation(operation);
                runNextOperation();
                return;

            case NOTHING:
                // With nothing left to do, sent release items are flushed and completion listeners
                // are told that synchronization finished.
                releaseQueue.flushSent();
                operationDispatcher.notifyCompleted();
                return;

            default:
                // Reached only by an enum value that has no case here.
                throw new IllegalStateException("Unhandled operation: " + operation);
        }
    }

    public final boolean hasOperation() {
        // Runs the full selection, including its assertions and any debug logging, without
        // performing the chosen step.
        return selector.selectOperation() != Operations.NOTHING;
    }

    private final void scheduleCommits() {
        // Moves every queued commit request, in order, to the commit dispatch tracker; an empty
        // queue moves nothing.
        List<CommitRequest> requests = commitQueue.drain();

        for (CommitRequest request : requests) {
            commitSubprocess.getTracker().enqueue(request);
        }
    }

    public final void enqueuePullRequest(SynchronizeNodeRequest request) {
        // A new pull request restarts the loop straight away.
        getPullSubprocess().getQueue().enqueue(request);
        runNextOperation();
    }

    public final void enqueuePriorityPullRequest(SynchronizeNodeRequest request) {
        // A priority pull request is only enqueued; it is picked up the next time the loop runs.
        getPriorityPullSubprocess().getQueue().enqueue(request);
    }

    public final void enqueueCommit(DomainResult<?> domainResult, CommitCallback callback) {
        // The domain result must be a ChainedVersionData, or the cast throws a ClassCastException;
        // its hook gives the node reported to sync observers.
        Reference ref = NodeReferences.referenceTo(((ChainedVersionData) domainResult).getHook());
        // Wrapping the callback in ForwardingCommitCallback lets observers learn of this node's
        // outcome before the caller's callback runs.
        getCommitQueue().enqueue(new CommitRequest((ChainedVersionData) domainResult, new ForwardingCommitCallback(this, ref, callback)));

        runNextOperation();
    }

    public final void handleCommitResponse(CommitResponse response) {
        // After the response is recorded, rerunning the loop lets the selector pick a
        // response-processing step once nothing is pending.
        getCommitSubprocess().getTracker().recordResponse(response);
        runNextOperation();
    }

    public final NodeVersionCache getReleaseLock() {
        return releaseLock;
    }

    public final DispatchContext getCommitSubprocess() {
        return commitSubprocess;
    }

    public final PullContext getPullSubprocess() {
        return pullSubprocess;
    }

    public final SyncContext getCommitStates() {
        return commitStates;
    }

    public final PullContext getPriorityPullSubprocess() {
        return priorityPullSubprocess;
    }

    public final CommitQueue getCommitQueue() {
        return commitQueue;
    }

    public final OperationDispatcher getOperationDispatcher() {
        return operationDispatcher;
    }

    public final OperationRunner getOperationRunner() {
        return operationRunner;
    }


    public ReleaseQueue getReleaseQueue() {
        return releaseQueue;
    }

    public final SyncStateHolder getSyncNetwork() {
        return syncNetwork;
    }

    /**
     * Reverts the given version, which must be the last version of its node.
     *
     * @param committedNode Node version to be reverted.
     * @return The revert result, or null if the version is not available in the store.
     */
    public final ValidationResultProvider revertVersionChecked(ChainedVersionData committedNode) {

        VersionStore store = getSyncNetwork().getNetwork();

        // The check is an assertion, so it runs only when assertions are enabled.
        assert store.getCurrentVersion(committedNode.getHook()).getURI().equals(committedNode.getURI()) :
                "Only the last version for a node should be reverted.\n" +
                        "  Node: [" + committedNode.getHook() + "]\n" +
                        "  Version to be reverted: [" + committedNode.getURI() + "]\n" +
                        "  Last version in network: [" + store.getCurrentVersion(committedNode.getHook()).getURI() + "]";

        return createRevertResult(committedNode);
    }

    public final ValidationResultProvider createRevertResult(ChainedVersionData committedNode) {
        // The undo statement is taken from the version's undo statement; the store runs it only if
        // validation passes.
        AbstractNetworkStatement undoStatement = StatementDecorator.decorateNetworkStatement(committedNode.getUndoStatement());

        VersionStore store = getSyncNetwork().getNetwork();
        // Validates the undo statement against the store first; on an error the statement is not
        // executed and the result stays null, but the message is still kept.
        ValidationMessage syncMessage = committedNode.getUndoStatement().validate(store);
        PersistenceResult result = null;

        if (!ValidationMessages.isError(syncMessage)) {
            result = (PersistenceResult) store.execute(undoStatement);
        }
        // Checked after the undo has run: if the store no longer has the committed version
        // available, null is returned and the validation message is dropped.
        if (!store.isAvailable((DomainResult) committedNode)) {
            return null;
        }

        return new ValidationResult(this, syncMessage, result);
    }

    /**
     * Build order matters: the selector's constructor reads the contexts, queues and commit states
     * from this worker, so they are created first.
     */
    public SyncWorker(VersionStore network, RemoteConfig service, ListenerRegistry listenerRegistry) {
        this.commitQueue = new CommitQueue();
        // The connector receives this worker while it is still under construction.
        this.syncNetwork = new SyncStateHolder(network, new SyncConnector(service, listenerRegistry, this));
        this.commitSubprocess = new DispatchContext(this);
        this.pullSubprocess = new PullContext(this);
        this.commitStates = new SyncContext(this);
        this.priorityPullSubprocess = new PullContext(this);
        this.releaseQueue = new ReleaseQueue();

        this.selector = new OperationSelector(this);
        this.operationDispatcher = new OperationDispatcher();
        this.operationRunner = new OperationRunner(this);
    }

}
