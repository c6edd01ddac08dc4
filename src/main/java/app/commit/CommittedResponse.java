package app.commit;

import sync.commit.CommitUtils;
import nx.core.nodes.v01.Reference;
import nx.sync.internal.syncworker.SyncWorker;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * The server accepted the commit and gave it a version number, a reference and a predecessor.
 */
public class CommittedResponse extends CommitResponse {
    private final ChainedVersionData data;
    private final Reference<ChainedVersionData> previous;
    private final int version;
    private final Reference<ChainedVersionData> reference;

    @Override
    public void execute(SyncWorker worker, Callback callback) {
        // Builds the stored version from the local statement and context, plus the version,
        // reference and predecessor URI from the server.
        ChainedVersionData result = new ChainedVersionData(this.data.getDoStatement(), this.data.getUndoStatement(), this.version, this.reference, this.previous.getURI());
        // The release lock is updated before the grammar is told, so listeners already see the
        // committed version.
        worker.getReleaseLock().putVersion(this.data.getHook(), result);
        CommitUtils.grammarOf(this).onSuccessfullyCommitted(this.data, this.previous);
        callback.onSuccess();
    }

    public CommittedResponse(CommitRequest request, ChainedVersionData data, Reference<ChainedVersionData> previous, int version, Reference<ChainedVersionData> reference) {
        super(request);
        this.data = data;
        this.previous = previous;
        this.version = version;
        this.reference = reference;
    }

    @Override
    public String toString() {
        return "Successfully Committed(Node: " + this.data.getHook() + " , Statement: " + this.data.getDoStatement() + ")";
    }
}
