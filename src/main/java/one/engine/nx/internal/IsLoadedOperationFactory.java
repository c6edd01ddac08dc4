package one.engine.nx.internal;

import one.core.dsl.grammars.IsLoadedGrammar;
import one.engine.nx.internal.operations.IsLoadedOperation;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;

/**
 * Builds an is-loaded operation; the grammar data must be an IsLoadedGrammar or the cast throws.
 */
class IsLoadedOperationFactory implements OperationFactory<Boolean> {

    final DefaultOneDsl owner;

    IsLoadedOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation<Boolean> createOperation(GrammarData<Boolean> grammarData) {
        // The operation answers with a Boolean; the grammar object itself is the data passed in.
        return new IsLoadedOperation((IsLoadedGrammar) grammarData);
    }
}
