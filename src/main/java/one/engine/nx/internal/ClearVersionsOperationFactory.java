/*
 * Creates the clear-versions operation from its parsed grammar data. The operation completes with
 * Completed, and createOperation ignores the stored owner.
 */
package one.engine.nx.internal;

import one.core.dsl.grammars.ClearVersionsGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;
import one.engine.nx.internal.operations.ClearVersionsOperation;

class ClearVersionsOperationFactory implements OperationFactory<Completed> {

    final DefaultOneDsl owner;

    ClearVersionsOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation<Completed> createOperation(GrammarData<Completed> grammarData) {
        // A GrammarData that is not ClearVersionsGrammarData makes this cast throw
        // ClassCastException.
        return new ClearVersionsOperation((ClearVersionsGrammarData) grammarData);
    }

}
