/*
 * Commit message that adds a CommitCallback to the version data. Its text form shows only the
 * data's do statement, not the callback or the undo statement.
 */
package app.commit;

import nx.sync.grammars.CommitCallback;
import nx.versions.nodes.v01.ChainedVersionData;

public final class CommitRequest extends CommitMessage {
    private final CommitCallback request;

    public final CommitCallback getRequest() {
        return this.request;
    }

    public CommitRequest(ChainedVersionData data, CommitCallback request) {
        super(data);
        this.request = request;
    }

    @Override
    public String toString() {
        return "Commit.Request(new:" + this.getData().getDoStatement() + ")";
    }
}
