/*
 * Feeds one shutdown's outcome into a shared CallbackLatch as a success or a failure, so a latch
 * such as ShutdownAllLatch can join many shutdowns.
 */
package one.engine.nx.internal;

import one.async.joiner.CallbackLatch;
import one.core.dsl.callbacks.WhenShutdown;

class ShutdownLatchCallback extends WhenShutdown {

    final DefaultOneDsl owner;
    final CallbackLatch joiner;

    ShutdownLatchCallback(DefaultOneDsl owner, CallbackLatch joiner) {
        super();
        this.owner = owner;
        this.joiner = joiner;
    }

    @Override
    public void thenDo() {
        this.joiner.registerSuccess();
    }

    @Override
    public void onFailure(Throwable t) {
        this.joiner.registerFail(t);
    }
}
