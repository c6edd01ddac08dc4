package one.engine.nx.internal;

import one.core.domain.OneMonitor;
import one.core.dsl.grammars.MonitorNodeData;
import one.engine.nx.internal.operations.MonitorOperation;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Builds a monitor operation; the grammar data must be a MonitorNodeData or the cast throws.
 */
class MonitorOperationFactory implements OperationFactory<OneMonitor> {

    final DefaultOneDsl owner;

    MonitorOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation<OneMonitor> createOperation(GrammarData<OneMonitor> grammarData) {
        // The operation yields a OneMonitor; a new factory is made for each monitor call in
        // DefaultOneDsl.
        return new MonitorOperation((MonitorNodeData) grammarData);
    }
}
