/*
 * Abstract base that fixes the chained version data every commit request and response carries; it
 * is set once in the constructor and only read afterwards.
 */
package app.commit;

import nx.versions.nodes.v01.ChainedVersionData;

public abstract class CommitMessage {
    private final ChainedVersionData data;

    public ChainedVersionData getData() {
        return this.data;
    }

    public CommitMessage(ChainedVersionData data) {
        super();
        this.data = data;
    }
}
