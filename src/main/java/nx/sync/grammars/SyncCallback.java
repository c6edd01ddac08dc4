/*
 * Base receiver for node synchronization results, undefined nodes and authorization failures. By
 * default a failure is rethrown, wrapped with the original message.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nx.sync.AuthorizationToken;

/**
 * Receives the results of a synchronization started through a
 * {@link SynchronizationBuilder}.
 */

public abstract class SyncCallback {
    /**
     * Shared default instance, a DefaultSyncCallback; the field is a non-final static.
     */
    public static SyncCallback EMPTY_CALLBACK = new DefaultSyncCallback();

    public abstract void thenDo(Object node, SynchronizationResult result);

    public void onFailure(Throwable t) {
        throw new RuntimeException("Error while synchronizing: [" + t.getMessage() + "]", t);
    }

    public abstract void onUndefined(Reference<?> reference);

    public abstract void onUnauthorized(AuthorizationToken authToken, String nodeId);

}
