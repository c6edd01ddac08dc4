/*
 * Fallback SyncCallback that ignores results but throws a RuntimeException naming the node when
 * that node is undefined or unauthorized. Failures keep the inherited rethrow.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nx.sync.AuthorizationToken;

/* package */ final class DefaultSyncCallback extends SyncCallback {

    @Override
    public void thenDo(Object node, SynchronizationResult result) {
    }

    @Override
    public void onUndefined(Reference<?> reference) {
        throw new RuntimeException(
                "Node is not defined. Overwrite onUndefined() in WhenSynchronized to avoid this exception." +
                        " Node [" + reference + "]");
    }

    @Override
    public void onUnauthorized(AuthorizationToken authToken, String nodeId) {
        // Thrown unchecked, so the caller of the sync callback sees the authorization problem.
        throw new RuntimeException("No authorization to resolve node [" + nodeId + "]");
    }
}
