/*
 * Abstract server reply to a commit request. It reuses the request's version data and keeps the
 * request, and each subclass decides in execute what the sync worker does next.
 */
package app.commit;

import nx.sync.internal.syncworker.SyncWorker;

public abstract class CommitResponse extends CommitMessage {
    private final CommitRequest request;

    public abstract void execute(SyncWorker worker, Callback callback);

    public CommitRequest getRequest() {
        return this.request;
    }

    public CommitResponse(CommitRequest request) {
        // The request must not be null, because its data is read before the field is set.
        super(request.getData());
        this.request = request;
    }
}
