/*
 * First step of the fluent synchronization call: it holds the node reference until a network is
 * chosen, then produces a request.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nx.sync.SyncNetwork;

public class SynchronizationBuilder<P> {
    final Reference<P> reference;

    public SynchronizationBuilder(Reference<P> reference) {
        this.reference = reference;
    }

    public SynchronizationRequest<P> forNetwork(SyncNetwork network) {
        return new SynchronizationRequest<P>(reference, network);
    }

}
