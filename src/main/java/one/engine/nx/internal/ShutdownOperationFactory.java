/*
 * Turns parsed shutdown grammar data into a ShutdownOperation that completes with Completed. The
 * stored owner is not consulted.
 */
package one.engine.nx.internal;

import one.core.dsl.grammars.ShutdownGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.GrammarData;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.common.OperationFactory;
import one.engine.nx.internal.operations.ShutdownOperation;

class ShutdownOperationFactory implements OperationFactory<Completed> {

    final DefaultOneDsl owner;

    ShutdownOperationFactory(DefaultOneDsl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Operation<Completed> createOperation(GrammarData<Completed> grammarData) {
        // Any grammar data other than ShutdownGrammarData fails this cast with ClassCastException.
        return new ShutdownOperation((ShutdownGrammarData) grammarData);
    }
}
