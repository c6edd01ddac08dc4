package one.engine.nx.internal;

import one.core.dsl.grammars.DereferenceGrammar;
import one.engine.nx.internal.operations.DereferenceOperation;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Builds a dereference operation; the grammar data must be a DereferenceGrammar or the cast throws.
 */
class DereferenceOperationFactory implements OperationFactory<Object> {

    final DefaultOneDsl owner;

    DereferenceOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation<Object> createOperation(GrammarData<Object> grammarData) {
        // A new factory is made for each dereference call in DefaultOneDsl; the grammar itself is
        // the data passed in.
        return new DereferenceOperation((DereferenceGrammar) grammarData);
    }
}
