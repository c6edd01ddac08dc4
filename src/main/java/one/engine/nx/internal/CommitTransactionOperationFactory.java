/*
 * Wraps parsed commit-transaction grammar data in the operation that commits, typed to finish with
 * Completed. The owning DSL is held but not consulted here.
 */
package one.engine.nx.internal;

import one.core.dsl.grammars.CommitTransactionGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;
import one.engine.nx.internal.operations.CommitTransactionOperation;

class CommitTransactionOperationFactory implements OperationFactory<Completed> {

    final DefaultOneDsl owner;

    CommitTransactionOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation<Completed> createOperation(GrammarData<Completed> grammarData) {
        // The caller must pass CommitTransactionGrammarData, or this cast throws
        // ClassCastException.
        return new CommitTransactionOperation((CommitTransactionGrammarData) grammarData);
    }
}
