/*
 * Adapts the login service's session-id callback to the DSL callback in the session login
 * parameters, passing each outcome through with no state of its own. Successful logins and
 * challenges are wrapped in session-specific objects that read the service data when asked.
 */
package one.engine.nx.internal;

import quavatia.login.WrongSessionIdCallback;
import quavatia.logindata.LoginResult;
import quavatia.logindata.ChallengeData;

import one.core.dsl.grammars.LoginWithSessionIdParameters;

class LoginSessionForwarder implements WrongSessionIdCallback {

    final DefaultOneDsl owner;
    final LoginWithSessionIdParameters params;

    LoginSessionForwarder(DefaultOneDsl owner, LoginWithSessionIdParameters params) {
        super();
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onLoginSuccessful(LoginResult nxResult) {
        this.params.getCallback().thenDo(new LoginSessionUserResult(this, nxResult));
    }

    @Override
    public void onInvalidSessionId() {
        // An invalid session id is reported through the same invalid-details outcome that the
        // user-details login uses for wrong details.
        this.params.getCallback().onInvalidDetails();
    }

    @Override
    public void onUserNotRegisteredForApplication() {
        this.params.getCallback().onNotRegisteredForApplication();
    }

    @Override
    public void onChallenge(ChallengeData challenge) {
        this.params.getCallback().onChallenge(new LoginSessionChallengeContext(this, challenge));
    }

    @Override
    public void onFailure(Throwable cause) {
        this.params.getCallback().onFailure(cause);
    }

}
