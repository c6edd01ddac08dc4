package one.engine.nx.internal;

import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.select.QueryNodeData;
import one.engine.nx.internal.operations.SelectNodesOperation;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Builds the select by query; the grammar data must be a QueryNodeData or the cast throws.
 */
class SelectNodesOperationFactory implements OperationFactory<Completed> {

    final DefaultOneDsl owner;

    SelectNodesOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation<Completed> createOperation(GrammarData<Completed> grammarData) {
        // Each call builds a new operation. Its type parameter is Object, so the query result is
        // not typed further here.
        return new SelectNodesOperation<Object>((QueryNodeData) grammarData);
    }
}
