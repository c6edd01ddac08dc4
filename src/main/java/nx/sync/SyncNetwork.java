/*
 * Version store that can also push a statement to the remote side, pull a single referenced node,
 * and expose a SyncController. Commit outcomes are reported through a CommitCallback and node
 * results through a SyncCallback.
 */
package nx.sync;

import app.sync.versions.VersionStore;
import nx.core.Network;
import nx.core.domain.DomainResult;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.CommitCallback;
import nx.sync.grammars.SyncCallback;

/**
 * Network which also can synchronize.
 */
public interface SyncNetwork extends VersionStore {

    <GPResult extends DomainResult<?>, GPNetwork extends Network> void synchronize(AbstractNetworkStatement<GPResult, GPNetwork> statement, CommitCallback callback);

    void synchronizeNode(Reference<?> nodeRef, SyncCallback syncCallback);

    SyncController getController();

}
