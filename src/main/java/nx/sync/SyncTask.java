/*
 * Queued task that, when processed, synchronizes the node hooked by one modifying statement
 * against one sync network.
 */
package nx.sync;

import quavatia.util.Task;
import nx.core.NodeReferences;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.persistence.ModifyingStatement;

/* package */ class SyncTask implements Task {
    final SyncingNetworkWrapper owner;
    final AbstractNetworkStatement statement;
    final SyncNetwork listener;

    /* package */ SyncTask(SyncingNetworkWrapper owner, AbstractNetworkStatement statement, SyncNetwork listener) {
        this.owner = owner;
        this.statement = statement;
        this.listener = listener;
    }

    @Override
    public void process() {
        // The statement must be a ModifyingStatement, or this cast throws a ClassCastException.
        // Results go to a SyncCallbackAdapter.
        SyncFactory.createSynchronizationBuilder(NodeReferences.referenceTo(((ModifyingStatement) statement).getHook()))
                .forNetwork(listener)
                .execute(new SyncCallbackAdapter(this));
    }
}
