/*
 * Adapts the login service's wrong-details callback to the DSL callback found in the login
 * parameters, forwarding each outcome one-to-one. Success and challenge data are wrapped in
 * objects that read from the service results. Each method fetches the callback from params anew,
 * so the class holds no state of its own.
 */
package one.engine.nx.internal;

import quavatia.login.WrongDetailsCallback;
import quavatia.logindata.LoginResult;
import quavatia.logindata.ChallengeData;

import one.core.dsl.grammars.LoginWithUserDetailsParameters;

class LoginForwarder implements WrongDetailsCallback {

    final DefaultOneDsl owner;
    final LoginWithUserDetailsParameters params;

    LoginForwarder(DefaultOneDsl owner, LoginWithUserDetailsParameters params) {
        super();
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onLoginSuccessful(LoginResult nxResult) {
        // The result keeps nxResult itself, so its getters read from it only when the caller asks.
        this.params.getCallback().thenDo(new LoginUserResult(this, nxResult));
    }

    @Override
    public void onUserNotRegisteredForApplication() {
        this.params.getCallback().onNotRegisteredForApplication();
    }

    @Override
    public void onWrongDetails() {
        // Wrong user details surface as the DSL's invalid-details outcome.
        this.params.getCallback().onInvalidDetails();
    }

    @Override
    public void onChallenge(ChallengeData challenge) {
        params.getCallback().onChallenge(new LoginChallengeContext(this, challenge));
    }

    @Override
    public void onFailure(Throwable cause) {
        params.getCallback().onFailure(cause);
    }

}
