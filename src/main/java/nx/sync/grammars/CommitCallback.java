/*
 * Receiver for commit outcomes: success with the committed version, lack of authorization,
 * failure, and a validation result that makes the commit impossible.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.AuthorizationToken;
import nx.versions.nodes.v01.ChainedVersionData;

public abstract class CommitCallback {

    public static final CommitCallback EMPTY = new NoOpCommitCallback();

    public abstract void onSuccessfullyCommitted(ChainedVersionData chain, Reference<ChainedVersionData> committedVersion);
    public abstract void onUnauthorized(AuthorizationToken authToken, String nodeId);
    public abstract void onFailure(Throwable t);

    public void onImpossible(ChainedVersionData nodeVersion, ValidationMessage validationMessage) {
        // By default an impossible commit is reported as a failure whose message describes the
        // version's do statement.
        onFailure(new Exception(validationMessage.describe(nodeVersion.getDoStatement())));
    }

}
