/*
 * SyncObserver that passes every notification on to each observer in its list, in list order.
 */
package nx.sync.internal.syncworker;

import java.util.LinkedList;
import java.util.List;

import nx.core.domain.DomainObject;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifiying;
import nx.sync.SyncObserver;
import nx.versions.nodes.v01.ChainedVersionData;

public class CompositeSyncObserver implements SyncObserver {

    /**
     * Starts empty; with no observers, every notification does nothing.
     */
    private final List<SyncObserver> observers;

    public CompositeSyncObserver() {
        this.observers = new LinkedList<SyncObserver>();
    }

    @Override
    public void onVersionChained(ChainedVersionData version) {
        // Iterates the live list, so an observer that changes the list during a callback can make
        // the loop throw ConcurrentModificationException.
        for (SyncObserver observer : observers) {
            observer.onVersionChained(version);
        }
    }

    @Override
    public void onNodeSyncStarted(Reference<?> reference) {
        // An exception from one observer ends the loop, so observers later in the list miss that
        // event.
        for (SyncObserver observer : observers) {
            observer.onNodeSyncStarted(reference);
        }
    }

    @Override
    public void onNodeSyncSucceeded(Reference<?> reference) {
        for (SyncObserver observer : observers) {
            observer.onNodeSyncSucceeded(reference);
        }
    }

    @Override
    public void onNodeSyncFailed(Reference<?> reference) {
        for (SyncObserver observer : observers) {
            observer.onNodeSyncFailed(reference);
        }
    }

    @Override
    public void onModifyingStatements(List<IsModifiying<DomainObject>> statements) {
        for (SyncObserver observer : observers) {
            observer.onModifyingStatements(statements);
        }
    }
}
