/*
 * Sync callback whose four handlers ignore their arguments. PullUtils returns one shared instance
 * when a sequence has no callbacks beyond its first, so callers can invoke the result without a
 * null check.
 */
package app.pull;

import nx.core.nodes.v01.Reference;
import nx.sync.AuthorizationToken;
import nx.sync.grammars.SyncCallback;
import nx.sync.grammars.SynchronizationResult;

final class NoOpCallback extends SyncCallback {
    @Override
    public void thenDo(Object node, SynchronizationResult result) {
    }

    @Override
    public void onUndefined(Reference<?> reference) {
    }

    @Override
    public void onUnauthorized(AuthorizationToken authorizationToken, String message) {
    }

    @Override
    public void onFailure(Throwable failure) {
    }
}
