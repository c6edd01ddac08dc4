/*
 * Creates a load operation from parsed load grammar data. The operation's type argument is
 * inferred, and the stored owner plays no part.
 */
package one.engine.nx.internal;

import one.core.dsl.grammars.LoadGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;
import one.engine.nx.internal.operations.LoadOperation;

class LoadOperationFactory implements OperationFactory<Completed> {

    final DefaultOneDsl owner;

    LoadOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation<Completed> createOperation(GrammarData<Completed> grammarData) {
        // Input that is not LoadGrammarData fails this cast with ClassCastException.
        return new LoadOperation<>((LoadGrammarData) grammarData);
    }
}
