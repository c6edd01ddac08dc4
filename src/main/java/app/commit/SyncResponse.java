/*
 * Reply whose result can be sent straight away. execute sends the request through CommitUtils,
 * passes the returned pending version with the data to sendResult, and then reports success, with
 * no pull in between.
 */
package app.commit;

import sync.commit.CommitUtils;
import app.sync.undo.entries.PendingVersion;
import nx.sync.internal.syncworker.SyncWorker;

public class SyncResponse extends CommitResponse {
    @Override
    public void execute(SyncWorker worker, Callback callback) {
        PendingVersion pending = CommitUtils.sendRequest(this.getRequest(), worker);
        CommitUtils.sendResult(this.getData(), pending, worker);
        callback.onSuccess();
    }

    public SyncResponse(CommitRequest request) {
        super(request);
    }
}
