package nx.remote.internal.wrapper;

import common.listeners.ActionListener;
import quavatia.listeners.SendListener;

/**
 * Starts the next queued transaction once all messages have been sent and received.
 */
class FlushCallback implements SendListener {

    final TransactionalConnection connection;
    final ActionListener callback;

    FlushCallback(TransactionalConnection connection, ActionListener callback) {
        this.connection = connection;
        this.callback = callback;
    }

    @Override
    public void onAllSuccessfullySentAndReceived() {
        connection.dispatchNextTransaction();
    }

    @Override
    public void onFailure(Throwable ex) {
        // Reports the failure to the queued transaction action. That action stays queued and is
        // not started.
        callback.onFailure(ex);
    }

}
