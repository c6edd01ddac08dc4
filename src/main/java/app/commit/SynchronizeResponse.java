/*
 * Reply that needs a resync before its result goes out. execute sends the request, then queues a
 * priority pull of the data's hook node with a SynchronizeCallback, which sends the result or
 * reports failure once the pull finishes.
 */
package app.commit;

import sync.commit.CommitUtils;
import app.sync.undo.entries.PendingVersion;
import nx.core.NodeReferences;
import nx.sync.internal.syncworker.SyncWorker;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;

public final class SynchronizeResponse extends CommitResponse {
    @Override
    public final void execute(SyncWorker worker, Callback callback) {
        PendingVersion pending = CommitUtils.sendRequest(this.getRequest(), worker);
        worker.enqueuePriorityPullRequest(new SynchronizeNodeRequest(NodeReferences.referenceOf(this.getData().getHook()), new SynchronizeCallback(this, pending, worker, callback)));
        // Success is signalled once the pull is queued; any later failure arrives through the same
        // callback from SynchronizeCallback.
        callback.onSuccess();
    }

    public SynchronizeResponse(CommitRequest request) {
        super(request);
    }
}
