/*
 * Adapts the login service's registration callback to the DSL callback in the register parameters,
 * passing each of the four outcomes straight through. A new registration and a challenge are
 * wrapped in objects that read from the service data when asked.
 */
package one.engine.nx.internal;

import quavatia.login.RegisterUserCallback;
import quavatia.logindata.LoginResult;
import quavatia.logindata.ChallengeData;

import one.core.dsl.grammars.RegisterUserParameters;

class RegisterUserForwarder implements RegisterUserCallback {

    final DefaultOneDsl owner;
    final RegisterUserParameters params;

    RegisterUserForwarder(DefaultOneDsl owner, RegisterUserParameters params) {
        super();
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onUserRegistered(LoginResult nxResult) {
        // RegisterUserResult reads the registered user's URI, secret, session token and email from
        // nxResult.
        params.getCallback().onUserRegistered(new RegisterUserResult(this, nxResult));
    }

    @Override
    public void onUserAlreadyRegistered() {
        params.getCallback().onUserAlreadyRegistered();
    }

    @Override
    public void onChallenge(ChallengeData challenge) {
        params.getCallback().onChallenge(new RegisterChallengeContext(this, challenge));
    }

    @Override
    public void onFailure(Throwable cause) {
        params.getCallback().onFailure(cause);
    }
}
