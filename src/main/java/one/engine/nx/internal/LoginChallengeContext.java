package one.engine.nx.internal;

import quavatia.G.b;

import one.core.dsl.callbacks.results.WithChallengedContext;

/**
 * Passes on the challenge node's URI and secret from a login challenge, read from the wrapped
 * object on each call.
 */
class LoginChallengeContext implements WithChallengedContext {

    final DefaultOneDslClosure28 owner;
    final b challenge;

    LoginChallengeContext(DefaultOneDslClosure28 owner, b challenge1) {
        super();
        this.owner = owner;
        this.challenge = challenge1;
    }

    @Override
    public String challengeNodeUri() {
        return this.challenge.a();
    }

    @Override
    public String challengeNodeSecret() {
        return this.challenge.b();
    }
}
