/*
 * CommitCallback that discards every outcome; it is the shared CommitCallback.EMPTY instance.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.AuthorizationToken;
import nx.versions.nodes.v01.ChainedVersionData;

final /* package */ class NoOpCommitCallback extends CommitCallback {

    @Override
    public void onSuccessfullyCommitted(ChainedVersionData chain, Reference<ChainedVersionData> committedVersion) {
    }

    @Override
    public void onUnauthorized(AuthorizationToken authToken, String nodeId) {
    }

    @Override
    public void onFailure(Throwable t) {
    }

    /**
     * Overridden so an impossible commit is dropped without first building a description of the do
     * statement, which the inherited default would do.
     */
    @Override
    public void onImpossible(ChainedVersionData nodeVersion, ValidationMessage validationMessage) {
    }
}
