/*
 * Pull callback that finishes a SynchronizeResponse. Once the node has been synchronized, thenDo
 * sends the commit's result for the pending version. Every other outcome is turned into a
 * Throwable and passed to the caller's callback.
 */
package app.commit;

import sync.commit.CommitUtils;
import app.sync.undo.entries.PendingVersion;
import nx.core.nodes.v01.Reference;
import nx.sync.AuthorizationToken;
import nx.sync.grammars.SyncCallback;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.internal.syncworker.SyncWorker;

class SynchronizeCallback extends SyncCallback {
    final PendingVersion pending;
    final SyncWorker worker;
    final Callback callback;
    /**
     * Outer response whose data, not the synchronized node, is sent as the result.
     */
    final SynchronizeResponse outer;

    @Override
    public void thenDo(Object node, SynchronizationResult result) {
        // The synchronized node and the result object are ignored; only the outer response's data
        // and the pending version are used.
        CommitUtils.sendResult(this.outer.getData(), this.pending, this.worker);
    }

    @Override
    public void onUndefined(Reference<?> reference) {
        // An undefined reference becomes a RuntimeException that names the reference.
        RuntimeException e = new RuntimeException("Not defined " + reference);
        this.callback.onFailure(e);
    }

    @Override
    public void onUnauthorized(AuthorizationToken subject, String message) {
        // Only the message is kept; the authorization token is dropped.
        Exception exception = new Exception(message);
        this.callback.onFailure(exception);
    }

    @Override
    public void onFailure(Throwable exception) {
        this.callback.onFailure(exception);
    }

    SynchronizeCallback(SynchronizeResponse outer, PendingVersion pending, SyncWorker worker, Callback callback) {
        this.outer = outer;
        this.pending = pending;
        this.worker = worker;
        this.callback = callback;
    }
}
