/*
 * Notification hub for a sync worker. It holds the composite sync observer, completion listeners
 * told when no operation is left, and operation listeners told when an operation they subscribed
 * to finishes.
 */
package nx.sync.internal.syncworker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import nx.sync.CompletionListener;

public class OperationDispatcher {

    private final CompositeSyncObserver syncObservers;
    private final List<CompletionListener> completionListeners;
    /**
     * OperationListenerEntry does not override equals or hashCode, so entries are compared by
     * identity and the same listener can be registered more than once; iteration order is
     * unspecified.
     */
    private final Set<OperationListenerEntry> operationListeners;

    public OperationDispatcher() {
        this.syncObservers = new CompositeSyncObserver();
        this.completionListeners = new LinkedList<CompletionListener>();
        this.operationListeners = new HashSet<OperationListenerEntry>();
    }

    public final void addCompletionListener(CompletionListener listener) {
        completionListeners.add(listener);
        // A listener can be added more than once, and each copy is notified.
        assert completionListeners.contains(listener);
    }

    public void removeCompletionListener(CompletionListener listener) {
        assert completionListeners.contains(listener);
        // Removes the first equal listener; with assertions enabled, removing a listener that was
        // never added fails.
        completionListeners.remove(listener);
    }

    public void addOperationListener(List<OperationSelector.Operations> operations, OperationListener listener) {
        operationListeners.add(new OperationListenerEntry(listener, operations));
    }

    public void removeOperationListener(OperationListener listener) {
        // Iterates over a copy and removes only the first entry holding this exact listener
        // object; any further entries for the same listener remain.
        for (OperationListenerEntry entry : new ArrayList<OperationListenerEntry>(operationListeners)) {
            if (entry.listener == listener) {
                operationListeners.remove(entry);
                return;
            }
        }

        // Reached only when no entry holds this listener.
        throw new IllegalArgumentException("This listener is not defined.");
    }

    public void notifyOperation(OperationSelector.Operations operation) {
        // The copy lets a listener remove itself while being notified, as SyncRoundListener does,
        // without disturbing the loop.
        for (OperationListenerEntry entry : new ArrayList<OperationListenerEntry>(operationListeners)) {
            if (entry.operations.contains(operation)) {
                entry.listener.onOperationsCompleted();
            }
        }
    }

    public void notifyCompleted() {
        // The copy guards against listeners changing the list while they are being notified.
        for (CompletionListener completionListener : new ArrayList<CompletionListener>(completionListeners)) {
            completionListener.onSynchronizationCompleted();
        }
    }

    public CompositeSyncObserver getSyncObservers() {
        return syncObservers;
    }
}
