/*
 * Exposes a newly registered user to the DSL. Each getter returns the matching LoginResult field,
 * so userNodeUri gives getNodeUri and email gives getUserEmail.
 */
package one.engine.nx.internal;

import quavatia.logindata.LoginResult;

import one.core.dsl.callbacks.results.WithUserRegisteredResult;

class RegisterUserResult implements WithUserRegisteredResult {

    final RegisterUserForwarder owner;
    /**
     * Every getter takes its value from this field; the owner field is not read.
     */
    final LoginResult registered;

    RegisterUserResult(RegisterUserForwarder owner, LoginResult nxResult) {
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
