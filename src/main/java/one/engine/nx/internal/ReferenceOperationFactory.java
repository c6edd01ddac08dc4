/*
 * Turns reference grammar data into a ReferenceOperation whose result is a typed reference to
 * Object, keeping the DefaultOneDsl it was built for.
 */
package one.engine.nx.internal;

import one.core.dsl.grammars.ReferenceGrammar;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;
import one.core.nodes.OneTypedReference;
import one.engine.nx.internal.operations.ReferenceOperation;

/**
 * Builds a reference operation; the grammar data must be a ReferenceGrammar or the cast throws.
 */
class ReferenceOperationFactory implements OperationFactory<OneTypedReference<Object>> {

    final DefaultOneDsl owner;

    ReferenceOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Operation<OneTypedReference<Object>> createOperation(GrammarData<OneTypedReference<Object>> grammarData) {
        // At run time only the raw ReferenceGrammar class is checked; the Object type argument is
        // erased, which is why the unchecked warning is suppressed.
        return new ReferenceOperation<Object>((ReferenceGrammar<Object>) grammarData);
    }
}
