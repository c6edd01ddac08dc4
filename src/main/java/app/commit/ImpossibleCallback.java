/*
 * Revert callback for a commit that cannot be applied. On success it passes the data and the
 * validation message to the grammar's onImpossible. On failure it wraps the revert failure in one
 * exception whose text includes the message as described for the data's do statement, keeps the
 * revert failure as cause, and reports it through onFailure.
 */
package app.commit;

import sync.commit.CommitUtils;
import app.sync.undo.entries.RevertCallback;

class ImpossibleCallback implements RevertCallback {
    final ImpossibleResponse response;

    ImpossibleCallback(ImpossibleResponse response) {
        this.response = response;
    }

    @Override
    public void onSuccess() {
        CommitUtils.grammarOf(response).onImpossible(response.data, response.message);
    }

    @Override
    public void onFailure(Throwable exception) {
        Throwable ex = new Exception("Failure while reverting local version.\n  Failure while reverting: [" + exception.getMessage() + "]\n" + "  Original cause: [" + response.message.describe(response.data.getDoStatement()) + "]", exception);
        CommitUtils.grammarOf(response).onFailure(ex);
    }
}
