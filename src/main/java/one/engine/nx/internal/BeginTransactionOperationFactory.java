/*
 * Produces the operation that starts a transaction from parsed begin-transaction grammar data,
 * typed to complete with Completed. The owner field is kept but createOperation does not use it.
 */
package one.engine.nx.internal;

import one.core.dsl.grammars.BeginTransactionGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;
import one.engine.nx.internal.operations.BeginTransactionOperation;

class BeginTransactionOperationFactory implements OperationFactory<Completed> {

    final DefaultOneDsl owner;

    BeginTransactionOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation<Completed> createOperation(GrammarData<Completed> grammarData) {
        // Only BeginTransactionGrammarData is accepted here; other grammar data throws
        // ClassCastException at this cast.
        return new BeginTransactionOperation((BeginTransactionGrammarData) grammarData);
    }
}
