package one.engine.nx.internal;

import quavatia.G.a;

import one.core.dsl.callbacks.results.WithUserRegisteredResult;

/**
 * Exposes the registration result's fields to the caller through WithUserRegisteredResult, reading
 * each one from the wrapped object on every call.
 */
class RegisterUserResult implements WithUserRegisteredResult {

    final DefaultOneDslClosure27 owner;
    final a registered;

    RegisterUserResult(DefaultOneDslClosure27 owner, a nxResult) {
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
