/*
 * Presents a login challenge to DSL callbacks. It reads the challenge node URI and secret from the
 * wrapped ChallengeData on every call instead of copying them.
 */
package one.engine.nx.internal;

import quavatia.logindata.ChallengeData;

import one.core.dsl.callbacks.results.WithChallengedContext;

class LoginChallengeContext implements WithChallengedContext {

    /**
     * The forwarder that created this context; neither accessor reads it.
     */
    final LoginForwarder owner;
    final ChallengeData challenge;

    LoginChallengeContext(LoginForwarder owner, ChallengeData challenge) {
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
