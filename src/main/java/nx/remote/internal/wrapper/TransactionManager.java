/*
 * Keeps the transaction state for one connection: a checked lifecycle, the callbacks waiting to
 * start a transaction, and the read and write items held back while such callbacks are queued.
 * State goes from NO_TRANSACTION to TRANSACTION_STARTED to TRANSACTION_FINISHING and back. Calling
 * a transition out of order throws IllegalStateException.
 */
package nx.remote.internal.wrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import common.listeners.ActionListener;

public class TransactionManager {
    /**
     * Volatile, so isActive sees the latest state from any thread.
     */
    private volatile TransactionState state = TransactionState.NO_TRANSACTION;
    /**
     * FIFO: pollCallback takes the oldest entry and returns null when the list is empty.
     */
    private final LinkedList<ActionListener> finishCallbacks = new LinkedList<ActionListener>();
    private final List<CacheItem> readQueue = new LinkedList<>();
    private final List<CacheItem> writeQueue = new LinkedList<>();

    public void enqueueRead(CacheItem cacheItem) {
        readQueue.add(cacheItem);
    }

    public void enqueueWrite(CacheItem cacheItem) {
        writeQueue.add(cacheItem);
    }

    /**
     * Returns a copy in arrival order and empties the queue, so a second call returns an empty
     * list.
     */
    public List<CacheItem> drainWrites() {
        List<CacheItem> l = new ArrayList<>(writeQueue.size());
        l.addAll(writeQueue);
        writeQueue.clear();
        return l;
    }

    public List<CacheItem> drainReads() {
        List<CacheItem> l = new ArrayList<>(readQueue.size());
        l.addAll(readQueue);
        readQueue.clear();
        return l;
    }

    public boolean hasPendingCallbacks() {
        return finishCallbacks.size() > 0;
    }

    public ActionListener pollCallback() {
        return finishCallbacks.poll();
    }

    public void addCallback(ActionListener callback) {
        finishCallbacks.add(callback);
    }

    /**
     * A second begin without an end in between throws, because the state is then started or
     * finishing.
     */
    public void beginTransaction() {
        if (!state.equals(TransactionState.NO_TRANSACTION))
            throw new IllegalStateException("Illegal Transaction State " + state + ". Required: " + TransactionState.NO_TRANSACTION);
        state = TransactionState.TRANSACTION_STARTED;
    }

    public boolean isActive() {
        // Finishing still counts as active, so no new transaction can start until the closing
        // reads are answered.
        return state.equals(TransactionState.TRANSACTION_FINISHING) || state.equals(TransactionState.TRANSACTION_STARTED); 
    }

    public void beginFinishing() {
        if (!state.equals(TransactionState.TRANSACTION_STARTED))
            throw new IllegalStateException("Illegal Transaction State " + state + ". Required: " + TransactionState.TRANSACTION_STARTED);
        state = TransactionState.TRANSACTION_FINISHING;
    }

    public void endTransaction() {
        if (!state.equals(TransactionState.TRANSACTION_FINISHING))
            throw new IllegalStateException("Illegal Transaction State " + state + ". Required: " + TransactionState.TRANSACTION_FINISHING);
        state = TransactionState.NO_TRANSACTION;
    }

}
