/*
 * Revert callback for a commit that failed with an exception. When the revert succeeds it passes
 * the original exception to the response's grammar. When the revert fails it builds one exception
 * naming both messages, keeps the revert failure as its cause, and reports that instead.
 */
package app.commit;

import sync.commit.CommitUtils;
import app.sync.undo.entries.RevertCallback;

class FailureCallback implements RevertCallback {
    final FailureResponse response;

    FailureCallback(FailureResponse response) {
        this.response = response;
    }

    @Override
    public void onSuccess() {
        CommitUtils.grammarOf(response).onFailure(response.exception);
    }

    @Override
    public void onFailure(Throwable exception) {
        Throwable ex = new Exception("Failure while reverting local version.\n  Failure while reverting: [" + exception.getMessage() + "]\n" + "  Original exception: [" + response.exception.getMessage() + "]", exception);
        CommitUtils.grammarOf(response).onFailure(ex);
    }
}
