/*
 * Builds the commit operation from the data a CommitGrammar collected.
 */
package one.engine.nx.internal;

import one.core.dsl.grammars.CommitGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;
import one.engine.nx.internal.operations.CommitOperation;

class CommitOperationFactory implements OperationFactory<Completed> {

    /**
     * The dsl that created this factory.
     */
    final DefaultOneDsl owner;

    CommitOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    /**
     * The data is cast to CommitGrammarData, so data of another grammar throws ClassCastException.
     */
    @Override
    public Operation<Completed> createOperation(GrammarData<Completed> grammarData) {
        return new CommitOperation((CommitGrammarData) grammarData);
    }

}
