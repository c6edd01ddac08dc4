/*
 * SyncCallback that a SyncTask hands to a synchronization request: it ignores results, undefined
 * nodes and authorization failures, and rethrows only failures.
 */
package nx.sync;

import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SyncCallback;
import nx.sync.grammars.SynchronizationResult;

/* package */ class SyncCallbackAdapter extends SyncCallback {

    final SyncTask task;

    /* package */ SyncCallbackAdapter(SyncTask task) {
        this.task = task;
    }

    @Override
    public void thenDo(Object node, SynchronizationResult result) {
    }

    @Override
    public void onUndefined(Reference<?> reference) {
    }

    @Override
    public void onUnauthorized(AuthorizationToken token, String message) {
    }

    @Override
    public void onFailure(Throwable t) {
        // Wraps the cause in an unchecked exception so the failure propagates out of whoever
        // invoked the callback.
        throw new RuntimeException(t);
    }
}
