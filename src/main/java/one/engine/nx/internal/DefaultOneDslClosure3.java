package one.engine.nx.internal;

import one.core.dsl.grammars.LoadGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;
import one.engine.nx.internal.operations.LoadOperation;

/**
 * Same as closure 2: it builds a load operation, and the grammar data must be a LoadGrammarData or
 * the cast throws.
 */
class DefaultOneDslClosure3 implements OperationFactory<Completed> {

    final DefaultOneDsl owner;

    DefaultOneDslClosure3(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation<Completed> createOperation(GrammarData<Completed> grammarData) {
        return new LoadOperation<>((LoadGrammarData) grammarData);
    }
}
