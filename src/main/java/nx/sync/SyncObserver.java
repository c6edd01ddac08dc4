/*
 * Observer of sync progress: modifying statements, newly chained versions, and the start, success
 * or failure of each node's synchronization.
 */
package nx.sync;

import java.util.List;

import nx.core.domain.DomainObject;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifiying;
import nx.versions.nodes.v01.ChainedVersionData;

public interface SyncObserver {
    void onModifyingStatements(List<IsModifiying<DomainObject>> statements);

    void onVersionChained(ChainedVersionData version);

    void onNodeSyncStarted(Reference<?> reference);

    void onNodeSyncSucceeded(Reference<?> reference);

    void onNodeSyncFailed(Reference<?> reference);
}
