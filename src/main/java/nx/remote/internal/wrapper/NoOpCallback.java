/*
 * Listener used when writes are flushed ahead of a read send. It ignores both outcomes; each
 * request's own callback still receives its result or failure.
 */
package nx.remote.internal.wrapper;

import quavatia.listeners.SendListener;

class NoOpCallback implements SendListener {

    final TransactionalConnection connection;

    NoOpCallback(TransactionalConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onAllSuccessfullySentAndReceived() {
        // Nothing to do.
    }

    @Override
    public void onFailure(Throwable ex) {
        // Nothing to do.
    }

}
