/*
 * Starts a transaction on the engine client behind the DSL client, with no callback involved.
 */
package one.engine.nx.internal.operations;

import one.core.domain.OneClient;
import one.core.dsl.grammars.BeginTransactionGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.Operation;
import one.engine.nx.utils.Wrappers;

/**
 * From now on the client keeps its changes until the transaction is committed.
 */
public class BeginTransactionOperation extends BeginTransactionGrammarData implements Operation<Completed> {

    public BeginTransactionOperation(BeginTransactionGrammarData original) {
        super(original);
    }

    @Override
    public Completed execute(final OneClient client) {
        // Completed is returned as soon as this call returns; the kept changes are sent later by
        // CommitTransactionOperation, which fails if no transaction is active.
        Wrappers.unwrapClient(client).beginTransaction();
        return Completed.INSTANCE;
    }
}
