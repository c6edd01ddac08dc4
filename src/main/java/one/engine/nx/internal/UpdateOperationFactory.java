package one.engine.nx.internal;

import one.core.dsl.grammars.ReplaceData;
import one.engine.nx.internal.operations.UpdateOperation;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Builds a replace operation; the grammar data must be a ReplaceData or the cast throws.
 */
class UpdateOperationFactory implements OperationFactory<Object> {

    final DefaultOneDsl owner;

    UpdateOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation<Object> createOperation(GrammarData<Object> grammarData) {
        // The operation's type is inferred as Object to match the factory, and each call builds a
        // new one.
        return new UpdateOperation<>((ReplaceData) grammarData);
    }
}
