/*
 * Reply for a commit the server refused as unauthorized, keeping the subject and the message.
 * execute hands the request to CommitUtils with an UnauthorizedCallback and signals the caller's
 * success straight away; the grammar hears of the refusal only through that callback.
 */
package app.commit;

import sync.commit.CommitUtils;
import nx.sync.AuthorizationToken;
import nx.sync.internal.syncworker.SyncWorker;

public final class UnauthorizedResponse extends CommitResponse {
    final AuthorizationToken subject;
    final String message;

    @Override
    public void execute(SyncWorker worker, Callback callback) {
        CommitUtils.sendRequestWithCallback(this.getRequest(), worker, new UnauthorizedCallback(this));
        callback.onSuccess();
    }

    public UnauthorizedResponse(CommitRequest request, AuthorizationToken subject, String message) {
        super(request);
        this.subject = subject;
        this.message = message;
    }
}
