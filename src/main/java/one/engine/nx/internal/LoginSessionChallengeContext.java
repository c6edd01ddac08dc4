/*
 * Presents a challenge raised during session login to DSL callbacks. Both accessors read from the
 * wrapped ChallengeData on each call, and the owner is kept but never read.
 */
package one.engine.nx.internal;

import quavatia.logindata.ChallengeData;

import one.core.dsl.callbacks.results.WithChallengedContext;

class LoginSessionChallengeContext implements WithChallengedContext {

    final LoginSessionForwarder owner;
    final ChallengeData challenge;

    LoginSessionChallengeContext(LoginSessionForwarder owner, ChallengeData challenge) {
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
