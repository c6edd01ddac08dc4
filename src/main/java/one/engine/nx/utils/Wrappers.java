package one.engine.nx.utils;

import quavatia.client.NxClient;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;

/**
 * Converts between the clients of the DSL and the clients of the engine.
 */
public class Wrappers {

    public static OneClient wrapClient(final NxClient client, final CoreDsl dsl) {
        // Each call makes a new wrapper, so two wrappers of one client are distinct objects.
        return new NxOneClient(client, dsl);
    }

    /**
     * Only clients created by this engine can be unwrapped; others fail with ClassCastException.
     */
    public static NxClient unwrapClient(final OneClient client) {
        return ((NxOneClient) client).nxClient;
    }

}
