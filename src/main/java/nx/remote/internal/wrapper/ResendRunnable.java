package nx.remote.internal.wrapper;

import java.util.List;

import quavatia.listeners.SendListener;

class ResendRunnable implements Runnable {

    final TransactionalConnection connection;
    final List l;
    final SendListener callback;

    ResendRunnable(TransactionalConnection connection, List l, SendListener callback) {
        this.connection = connection;
        this.l = l;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs the conflict check again, so the batch may be deferred once more.
        connection.sendOrDefer(l, callback);
    }

}
