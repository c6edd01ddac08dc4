package nx.sync.internal.syncworker;

import java.util.Arrays;

import sync.cache.CompletionCallback;
import nx.sync.internal.syncworker.OperationSelector.Operations;

/* package */ class SyncRoundCallback implements CompletionCallback {

    final SyncWorker worker;
    final CompletionCallback releaseCallback;

    /* package */ SyncRoundCallback(SyncWorker worker, CompletionCallback releaseCallback) {
        this.worker = worker;
        this.releaseCallback = releaseCallback;
    }

    /**
     * Completes right away when no commit work is left; otherwise waits for the
     * commit related operations to finish before trying again.
     */
    @Override
    public void onComplete() {
        // Sendable commits count even though hasPendingOperation leaves them out.
        if (worker.selector.hasPendingOperation() || worker.commitSubprocess.getState().hasSendable()) {

            // Re-checks after each commit-related operation until commit work is finished.
            worker.operationDispatcher.addOperationListener(Arrays.asList(
                    Operations.PROCESS_COMMIT_RESPONSES,
                    Operations.REVERT_COMMITS_PERMANENTLY,
                    Operations.REVERT_COMMITS,
                    Operations.APPLY_COMMITS,
                    Operations.SCHEDULE_COMMITS),
                    new SyncRoundListener(this));

        } else {
            releaseCallback.onComplete();
        }
    }

}
