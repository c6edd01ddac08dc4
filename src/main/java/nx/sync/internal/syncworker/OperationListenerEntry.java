/*
 * Pairs an operation listener with the operations that trigger it; the list is stored as given.
 */
package nx.sync.internal.syncworker;

import java.util.List;

/* package */ class OperationListenerEntry {
    public final OperationListener listener;
    public final List<OperationSelector.Operations> operations;

    public OperationListenerEntry(OperationListener listener, List<OperationSelector.Operations> operations) {
        this.listener = listener;
        this.operations = operations;
    }
}
