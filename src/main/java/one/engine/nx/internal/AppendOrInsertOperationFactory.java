/*
 * Builds the executable operation for parsed append-or-insert grammar data. The owning DSL is
 * stored at construction but never read when the operation is created.
 */
package one.engine.nx.internal;

import one.core.dsl.grammars.AppendOrInsertData;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;
import one.engine.nx.internal.operations.AppendOrInsertOperation;

class AppendOrInsertOperationFactory implements OperationFactory {

    final DefaultOneDsl owner;

    AppendOrInsertOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation createOperation(GrammarData grammarData) {
        // Grammar data of any other kind fails this cast with ClassCastException.
        return new AppendOrInsertOperation<>((AppendOrInsertData) grammarData);
    }
}
