/*
 * Reply for a commit that cannot be applied, carrying the version data and the validation message
 * that explains why. execute hands the request to CommitUtils with an ImpossibleCallback and then
 * signals the caller's success at once; the grammar learns of the rejection only through that
 * callback.
 */
package app.commit;

import sync.commit.CommitUtils;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.internal.syncworker.SyncWorker;
import nx.versions.nodes.v01.ChainedVersionData;

public final class ImpossibleResponse extends CommitResponse {
    /**
     * Package-visible so ImpossibleCallback can read it; it is set separately from the request
     * data given to the superclass.
     */
    final ChainedVersionData data;
    final ValidationMessage message;

    @Override
    public final void execute(SyncWorker worker, Callback callback) {
        CommitUtils.sendRequestWithCallback(this.getRequest(), worker, new ImpossibleCallback(this));
        callback.onSuccess();
    }

    public ImpossibleResponse(CommitRequest request, ChainedVersionData data, ValidationMessage message) {
        super(request);
        this.data = data;
        this.message = message;
    }

    @Override
    public String toString() {
        return "CommitResponse.impossible(" + this.message + " to apply " + this.data + ")";
    }
}
