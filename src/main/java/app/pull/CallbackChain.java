/*
 * Fans one sync outcome out to the callbacks of a sequence's node operations, skipping index 0.
 * PullUtils.getCallback builds it only for sequences with two or more nodes, because the node at
 * index 0 is reached through getFirstCallback instead.
 */
package app.pull;

import java.util.List;

import nx.core.nodes.v01.Reference;
import nx.sync.AuthorizationToken;
import nx.sync.grammars.SyncCallback;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.internal.syncworker.pull.operations.NodeOperation;

final class CallbackChain extends SyncCallback {
    /**
     * Raw list of the sequence's NodeOperation entries; callbackAt casts each one, so an element
     * of any other type throws ClassCastException.
     */
    final List callbacks;

    CallbackChain(List callbacks) {
        super();
        this.callbacks = callbacks;
    }

    @Override
    public void thenDo(Object node, SynchronizationResult result) {
        // Runs from 1 to size - 1, so with three nodes indices 1 and 2 are called in order, and a
        // one-element list calls nothing.
        for (int i = 1; i <= this.callbacks.size() - 1; i++) {
            this.callbackAt(i).thenDo(node, result);
        }
    }

    @Override
    public void onUndefined(Reference<?> reference) {
        for (int i = 1; i <= this.callbacks.size() - 1; i++) {
            this.callbackAt(i).onUndefined(reference);
        }
    }

    @Override
    public void onUnauthorized(AuthorizationToken authorizationToken, String message) {
        for (int i = 1; i <= this.callbacks.size() - 1; i++) {
            this.callbackAt(i).onUnauthorized(authorizationToken, message);
        }
    }

    @Override
    public void onFailure(Throwable failure) {
        for (int i = 1; i <= this.callbacks.size() - 1; i++) {
            this.callbackAt(i).onFailure(failure);
        }
    }

    /**
     * Reads the callback from the operation's request on each call, so nothing is cached here.
     */
    private final SyncCallback callbackAt(int index) {
        return ((NodeOperation) this.callbacks.get(index)).getRequest().getCallback();
    }
}
