package one.engine.nx.internal.operations;

import quavatia.listeners.ThenCallback;
import quavatia.client.NxClient;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.results.WithCommittedResult;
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
        if (!nx.isTransactionActive()) {
            callback.onFailure(new Exception("No transaction is active. Call beginTransaction(..) first."));
            return Completed.INSTANCE;
        }
        nx.endTransaction(new ThenCallback() {
            @Override
            public void thenDo() {
                Common.guardCallback(client, new Runnable() {
                    @Override
                    public void run() {
                        callback.thenDo(new WithCommittedResult(client));
                    }
                });
            }

            @Override
            public void onFailure(final Throwable t) {
                Common.guardCallback(client, new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(t);
                    }
                });
            }
        });
        return Completed.INSTANCE;
    }
}
