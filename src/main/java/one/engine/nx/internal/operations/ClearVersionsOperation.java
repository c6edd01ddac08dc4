package one.engine.nx.internal.operations;

import quavatia.listeners.ThenCallback;
import quavatia.client.NxClient;

import nx.core.nodes.v01.Reference;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.results.WithCommittedResult;
import one.core.dsl.grammars.ClearVersionsGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.Operation;
import one.engine.nx.utils.Wrappers;

/**
 * Removes the versions of the node on the server which are older than maxAge.
 */
public class ClearVersionsOperation extends ClearVersionsGrammarData implements Operation<Completed> {

    public ClearVersionsOperation(ClearVersionsGrammarData original) {
        super(original);
    }

    @Override
    public Completed execute(final OneClient client) {
        assert callback != null;
        final NxClient nx = Wrappers.unwrapClient(client);
        final Reference<?> reference = Common.asNxReference(node, nx);

        if (secret != null) {
            nx.registerSecret(reference.getURI(), secret);
        }

        nx.clearVersions(reference, maxAge, new ThenCallback() {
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
