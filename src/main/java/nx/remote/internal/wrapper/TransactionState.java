package nx.remote.internal.wrapper;

/**
 * The steps of a transaction, see TransactionManager.
 */
public enum TransactionState {
    /**
     * Java serializes enum constants by name, so renaming one changes what peers read.
     */
    NO_TRANSACTION, TRANSACTION_STARTED, TRANSACTION_FINISHING
}
