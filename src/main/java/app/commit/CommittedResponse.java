/*
 * Reply for an accepted commit. execute rebuilds the version, stores it through the worker's
 * release lock under the data's hook, notifies the grammar found for this response, and then
 * signals the caller's success. The stored version is in place before the grammar's
 * onSuccessfullyCommitted runs and before the caller hears of success.
 */
package app.commit;

import sync.commit.CommitUtils;
import nx.core.nodes.v01.Reference;
import nx.sync.internal.syncworker.SyncWorker;
import nx.versions.nodes.v01.ChainedVersionData;

public class CommittedResponse extends CommitResponse {
    /**
     * Locally held data; its do and undo statements and its hook are what get stored.
     */
    private final ChainedVersionData data;
    /**
     * Only its URI goes into the rebuilt version, but the whole reference is handed to the
     * grammar.
     */
    private final Reference<ChainedVersionData> committedVersion;
    private final int versionNumber;
    private final Reference<ChainedVersionData> previousVersion;

    @Override
    public void execute(SyncWorker worker, Callback callback) {
        // Builds the stored version from the local statement and context, plus the version
        // number, the predecessor and the URI of the committed version from the server.
        ChainedVersionData result = new ChainedVersionData(this.data.getDoStatement(), this.data.getUndoStatement(), this.versionNumber, this.previousVersion, this.committedVersion.getURI());
        // Stored under the local data's hook, not under anything read from the committed
        // reference.
        worker.getReleaseLock().putVersion(this.data.getHook(), result);
        // The grammar gets the original local data, not the rebuilt result.
        CommitUtils.grammarOf(this).onSuccessfullyCommitted(this.data, this.committedVersion);
        callback.onSuccess();
    }

    public CommittedResponse(CommitRequest request, ChainedVersionData data, Reference<ChainedVersionData> committedVersion, int versionNumber, Reference<ChainedVersionData> previousVersion) {
        super(request);
        this.data = data;
        this.committedVersion = committedVersion;
        this.versionNumber = versionNumber;
        this.previousVersion = previousVersion;
    }

    @Override
    public String toString() {
        return "Successfully Committed(Node: " + this.data.getHook() + " , Statement: " + this.data.getDoStatement() + ")";
    }
}
