/*
 * Revert callback for a commit refused for lack of authorization. On success it hands the subject
 * and the message to the grammar's onUnauthorized. On failure it reports one exception that names
 * both the revert failure and the refusal message, with the revert failure kept as cause.
 */
package app.commit;

import sync.commit.CommitUtils;
import app.sync.undo.entries.RevertCallback;

class UnauthorizedCallback implements RevertCallback {
    final UnauthorizedResponse response;

    UnauthorizedCallback(UnauthorizedResponse response) {
        this.response = response;
    }

    @Override
    public void onSuccess() {
        CommitUtils.grammarOf(response).onUnauthorized(response.subject, response.message);
    }

    @Override
    public void onFailure(Throwable exception) {
        Throwable ex = new Exception("Failure while reverting local version.\n  Failure while reverting: [" + exception.getMessage() + "]\n" + "  Original cause: [" + response.message + "]", exception);
        CommitUtils.grammarOf(response).onFailure(ex);
    }
}
