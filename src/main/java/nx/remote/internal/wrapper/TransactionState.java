package nx.remote.internal.wrapper;

public enum TransactionState {
	NO_TRANSACTION, TRANSACTION_STARTED, TRANSACTION_FINISHING
}
