/*
 * Runs when the reads that close a transaction have been answered. It returns the manager to no
 * transaction and tells the caller, then starts any queued transaction. If none started, it moves
 * the items held during the transaction into the live queues and sends them.
 */
package nx.remote.internal.wrapper;

import common.listeners.FinishListener;
import quavatia.listeners.SendListener;

class EndTransactionCallback implements SendListener {

    final FinishListener callback;
    final TransactionalConnection connection;

    EndTransactionCallback(TransactionalConnection connection, FinishListener callback) {
        this.connection = connection;
        this.callback = callback;
    }

    @Override
    public void onAllSuccessfullySentAndReceived() {
        // Must come before dispatchNextTransaction, because beginTransaction throws unless the
        // state is back to no transaction.
        connection.transactions.endTransaction();
        connection.resetFlags();

        callback.thenDo();

        connection.dispatchNextTransaction();

        // If another transaction was just started, the held items stay in the manager until that
        // one ends.
        if (!connection.transactions.isActive()) {

            for (CacheItem i : connection.transactions.drainWrites())
                connection.writeQueue.add(i);

            for (CacheItem i : connection.transactions.drainReads())
                connection.readQueue.add(i);

            // The flags were just reset to their configured values, so with async writes nothing
            // is sent here.
            if (!connection.writesInFlight) {
                connection.sendWrite(connection.wrapResult("Ending Transaction"));
            }

            if (!connection.readsInFlight) {
                connection.sendRead(connection.wrapResult("Ending transaction"));
            }
        }
    }

    @Override
    public void onFailure(Throwable ex) {
        callback.onFailure(ex);
    }

}
