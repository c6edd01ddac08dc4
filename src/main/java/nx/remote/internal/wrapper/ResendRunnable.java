/*
 * Action scheduled while a conflicting batch is in flight. When it runs, it retries the same batch
 * and listener through sendOrDefer, which may defer them again.
 */
package nx.remote.internal.wrapper;

import java.util.List;

import quavatia.listeners.SendListener;

class ResendRunnable implements Runnable {

    final TransactionalConnection connection;
    final List<CacheItem> batch;
    final SendListener callback;

    ResendRunnable(TransactionalConnection connection, List<CacheItem> batch, SendListener callback) {
        this.connection = connection;
        this.batch = batch;
        this.callback = callback;
    }

    @Override
    public void run() {
        connection.sendOrDefer(batch, callback);
    }

}
