/*
 * Presents a challenge raised during user registration to DSL callbacks. It reads the challenge
 * node URI and secret from the wrapped ChallengeData whenever asked, and the owner is held but
 * never read.
 */
package one.engine.nx.internal;

import quavatia.logindata.ChallengeData;

import one.core.dsl.callbacks.results.WithChallengedContext;

class RegisterChallengeContext implements WithChallengedContext {

    final RegisterUserForwarder owner;
    final ChallengeData challenge;

    RegisterChallengeContext(RegisterUserForwarder owner, ChallengeData challenge) {
        super();
        this.owner = owner;
        this.challenge = challenge;
    }

    @Override
    public String challengeNodeUri() {
        return this.challenge.getChallengeNodeUri();
    }

    @Override
    public String challengeNodeSecret() {
        return this.challenge.getChallengeNodeSecret();
    }
}
