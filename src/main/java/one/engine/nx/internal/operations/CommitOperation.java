package one.engine.nx.internal.operations;

import quavatia.listeners.ThenCallback;
import quavatia.client.NxClient;

import nx.remote.NxRemote;
import nx.sync.CompletionListener;

import one.core.domain.OneClient;
import one.core.dsl.grammars.CommitGrammarData;
import one.core.dsl.grammars.common.Completed;
import one.core.dsl.grammars.common.Operation;
import one.engine.nx.utils.Wrappers;

/**
 * Sends the changes the client has queued and waits until the server has answered all of them,
 * including those the synchronization makes while it works.
 */
public class CommitOperation extends CommitGrammarData implements Operation<Completed> {

    public CommitOperation(CommitGrammarData original) {
        super(original);
    }

    @Override
    public Completed execute(final OneClient client) {
        assert callback != null;
        flushUntilDone(client, Wrappers.unwrapClient(client));
        return Completed.INSTANCE;
    }

    /**
     * This flushes, then flushes again while the controller still has pending work, so the
     * callback fires only once nothing is left.
     */
    final void flushUntilDone(final OneClient client, final NxClient nx) {
        NxRemote.flush(nx).then(new ThenCallback() {
            @Override
            public void thenDo() {
                // Work still pending was queued during the flush; it is sent once it completes.
                if (nx.getController().hasPendingWork()) {
                    nx.getController().addCompletionListener(new CompletionListener() {
                        @Override
                        public void onSynchronizationCompleted() {
                            // The listener removes itself before flushing again, so one completion
                            // starts at most one new flush.
                            nx.getController().removeCompletionListener(this);
                            flushUntilDone(client, nx);
                        }
                    });
                    return;
                }
                Common.committedCallback(client, callback).thenDo();
            }

            @Override
            public void onFailure(final Throwable t) {
                // A failed flush ends the commit, and no further flush is tried.
                Common.committedCallback(client, callback).onFailure(t);
            }
        });
    }
}
