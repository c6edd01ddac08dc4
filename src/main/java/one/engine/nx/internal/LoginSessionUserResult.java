/*
 * Exposes a successful session login to the DSL as a registered-user result. Each getter reads the
 * matching field from the held LoginResult; for example, sessionToken returns getSessionToken.
 */
package one.engine.nx.internal;

import quavatia.logindata.LoginResult;

import one.core.dsl.callbacks.results.WithUserRegisteredResult;

class LoginSessionUserResult implements WithUserRegisteredResult {

    final LoginSessionForwarder owner;
    /**
     * Every getter reads its value from this field; the owner field is not used by them.
     */
    final LoginResult registered;

    LoginSessionUserResult(LoginSessionForwarder owner, LoginResult nxResult) {
        super();
        this.owner = owner;
        this.registered = nxResult;
    }

    @Override
    public String userNodeUri() {
        return this.registered.getNodeUri();
    }

    @Override
    public String userNodeSecret() {
        return this.registered.getNodeSecret();
    }

    @Override
    public String sessionToken() {
        return this.registered.getSessionToken();
    }

    @Override
    public String email() {
        return this.registered.getUserEmail();
    }
}
