package one.engine.nx.internal;

import quavatia.G.a;

import one.core.dsl.callbacks.results.WithUserRegisteredResult;

/**
 * Exposes a login result's fields to the caller through WithUserRegisteredResult, read from the
 * wrapped object on each call.
 */
class LoginUserResult implements WithUserRegisteredResult {

    final DefaultOneDslClosure28 owner;
    final a registered;

    LoginUserResult(DefaultOneDslClosure28 owner, a nxResult) {
        super();
        this.owner = owner;
        this.registered = nxResult;
    }

    @Override
    public String userNodeUri() {
        return this.registered.b();
    }

    @Override
    public String userNodeSecret() {
        return this.registered.c();
    }

    @Override
    public String sessionToken() {
        return this.registered.d();
    }

    @Override
    public String email() {
        return this.registered.a();
    }
}
