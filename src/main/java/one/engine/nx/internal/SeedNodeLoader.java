/*
 * Receives the seed-generation result, then loads the new node with its secret in the given client
 * through the owning DSL, retrying on failure. The outcome ends at the WhenSeeded callback.
 */
package one.engine.nx.internal;

import quavatia.generator.SeedCallback;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.WhenSeeded;

class SeedNodeLoader implements SeedCallback {

    final DefaultOneDsl owner;
    final WhenSeeded callback;

    final OneClient client;

    SeedNodeLoader(DefaultOneDsl owner, WhenSeeded callback, OneClient client) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.client = client;
    }

    @Override
    public void onSuccess(String seedNodeUri, String seedNodeSecret) {
        // Attempts are numbered from 0.
        this.tryLoad(0, seedNodeUri, seedNodeSecret);
    }

    // Retries loading the freshly created seed node until it becomes available.
    final void tryLoad(int tryNo, String seedNodeUri, String seedNodeSecret) {
        // Tries run from 0 to 4, so at most five loads happen: when try 4 fails, tryLoad(5)
        // reports this failure instead of loading again.
        if (tryNo > 4) {
            this.callback.onFailure(new Exception("Cannot load newly created seed node. [" + seedNodeUri + "]"));
            return;
        }

        // The callback carries tryNo, so its failure path re-enters here with tryNo + 1, with no
        // delay between attempts.
        this.owner.load(this.owner.reference(seedNodeUri))
                .withSecret(seedNodeSecret)
                .in(this.client)
                .and(new SeedLoadCallback(this, seedNodeUri, seedNodeSecret, tryNo));
    }

    @Override
    public void onFailure(Throwable t) {
        // Seed generation itself failed, so no load is tried.
        this.callback.onFailure(t);
    }
}
