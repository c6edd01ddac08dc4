/*
 * Handles one attempt to load a freshly created seed node. On success, the loader's WhenSeeded
 * callback gets the client, a reference to the seed URI and the secret. On failure, the loader
 * tries again with the attempt number raised by one.
 */
package one.engine.nx.internal;

import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.dsl.callbacks.results.WithSeedResult;

class SeedLoadCallback extends When.Loaded {

    final SeedNodeLoader owner;
    final String seedNodeUri;
    final String seedNodeSecret;
    final int tryNo;

    SeedLoadCallback(SeedNodeLoader owner, String seedNodeUri, String seedNodeSecret, int tryNo) {
        super();
        this.owner = owner;
        this.seedNodeUri = seedNodeUri;
        this.seedNodeSecret = seedNodeSecret;
        this.tryNo = tryNo;
    }

    @Override
    public void thenDo(WithLoadResult<Object> result) {
        // The loaded value is ignored; only the URI and secret given at construction are reported.
        owner.callback.thenDo(new WithSeedResult(owner.client, owner.owner.reference(this.seedNodeUri), this.seedNodeSecret));
    }

    @Override
    public void onFailure(Throwable cause) {
        owner.tryLoad(this.tryNo + 1, this.seedNodeUri, this.seedNodeSecret);
    }
}
