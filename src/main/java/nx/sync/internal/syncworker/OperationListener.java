package nx.sync.internal.syncworker;

/**
 * Notified when one of the operations it was registered for has run.
 */
public interface OperationListener {
    void onOperationsCompleted();
}
