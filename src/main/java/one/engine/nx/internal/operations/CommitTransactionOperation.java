/*
 * Ends an open transaction on the engine client. Success and failure both go to the Committed
 * callback, since both paths return Completed.
 */
package one.engine.nx.internal.operations;

import quavatia.client.NxClient;

import one.core.domain.OneClient;
import one.core.dsl.grammars.CommitTransactionGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.Operation;
import one.engine.nx.utils.Wrappers;

/**
 * Ends the transaction: the changes kept since it began are sent together.
 */
public class CommitTransactionOperation extends CommitTransactionGrammarData implements Operation<Completed> {

    public CommitTransactionOperation(CommitTransactionGrammarData original) {
        super(original);
    }

    @Override
    public Completed execute(final OneClient client) {
        assert callback != null;
        final NxClient nx = Wrappers.unwrapClient(client);
        // Without an active transaction, endTransaction is never called, and the failure goes
        // straight to the callback without Common.guardCallback.
        if (!nx.isTransactionActive()) {
            callback.onFailure(new Exception("No transaction is active. Call beginTransaction(..) first."));
            return Completed.INSTANCE;
        }
        nx.endTransaction(Common.committedCallback(client, callback));
        return Completed.INSTANCE;
    }
}
