package one.engine.nx.utils;

import quavatia.client.NxClient;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;

/**
 * A client of the DSL which works on an engine client.
 */
public class NxOneClient implements OneClient {

    final NxClient nxClient;
    final CoreDsl dsl;

    @Override
    public CoreDsl one() {
        return dsl;
    }

    @Override
    public String toString() {
        // Common's error messages print the client, so this shows the engine client inside it.
        return "OneClient(" + nxClient + ")";
    }

    public NxOneClient(final NxClient nxClient, final CoreDsl dsl) {
        this.nxClient = nxClient;
        this.dsl = dsl;
    }
}
