/*
 * Counts a CallbackLatch down from countdown across several shutdowns. On completion it clears
 * ClientManager.UNSAFE_UNREGISTER and the owner's shutdownGuard before it calls the callback; on
 * failure it passes the throwable on.
 */
package one.engine.nx.internal;

import one.async.joiner.CallbackLatch;
import one.core.dsl.callbacks.WhenShutdown;

class ShutdownAllLatch extends CallbackLatch {

    final DefaultOneDsl owner;
    final WhenShutdown callback;

    ShutdownAllLatch(DefaultOneDsl owner, int countdown, WhenShutdown callback) {
        super(countdown);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailed(Throwable t) {
        this.callback.onFailure(t);
    }

    @Override
    public void onCompleted() {
        // Both flags are reset before thenDo, so code that the callback runs already sees them
        // cleared.
        ClientManager.UNSAFE_UNREGISTER = false;
        this.owner.shutdownGuard = false;
        this.callback.thenDo();
    }
}
