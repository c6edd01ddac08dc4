/*
 * Final step of the fluent call, pairing a node reference with the sync network that will pull it.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nx.core.statements.StatementResult;
import nx.core.statements.StatementResults;
import nx.sync.SyncNetwork;

public class SynchronizationRequest<P> {

    final Reference<P> reference;
    final SyncNetwork network;

    public SynchronizationRequest(Reference<P> reference, SyncNetwork network) {
        this.reference = reference;
        this.network = network;
    }

    public StatementResult execute(SyncCallback syncCallback) {
        // Outcomes arrive only through the callback, so the returned statement result is always
        // NONE.
        network.synchronizeNode(reference, syncCallback);
        return StatementResults.NONE;
    }

}
