package one.engine.nx.internal;

import one.core.dsl.grammars.RemoveGrammarData;
import one.engine.nx.internal.operations.RemoveOperation;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Builds a remove operation, for the plain and the safe remove; the grammar data must be a RemoveGrammarData or the cast throws.
 */
class RemoveOperationFactory implements OperationFactory<Object> {

    final DefaultOneDsl owner;

    RemoveOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation<Object> createOperation(GrammarData<Object> grammarData) {
        // Yields Object; nothing here differs between safe and plain removes, so only the grammar
        // data can tell them apart.
        return new RemoveOperation((RemoveGrammarData) grammarData);
    }
}
