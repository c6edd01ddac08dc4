/*
 * Reply for a commit that ended in an exception. execute hands the request to CommitUtils together
 * with a FailureCallback, which reports the stored exception to the grammar only when that
 * callback fires.
 */
package app.commit;

import sync.commit.CommitUtils;
import nx.sync.internal.syncworker.SyncWorker;

public final class FailureResponse extends CommitResponse {
    final Throwable exception;

    @Override
    public void execute(SyncWorker worker, Callback callback) {
        CommitUtils.sendRequestWithCallback(getRequest(), worker, new FailureCallback(this));
        // The caller is told of success once the request is handed off; the failure itself reaches
        // the grammar through FailureCallback, not through this callback.
        callback.onSuccess();
    }

    public FailureResponse(CommitRequest request, Throwable exception) {
        super(request);
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "FailureResponse [exception=" + this.exception + "]";
    }
}
