/*
 * Builds an NxClient by creating a Remote on the configured concurrency engine and wrapping fresh
 * node references in a SyncingNetworkWrapper that shares that remote's context. It then passes
 * both, with the config, to NxClientImpl.
 */
package quavatia.client;

import quavatia.clientimpl.NxClientImpl;
import nx.core.NodeReferences;
import nx.remote.Remote;
import nx.remote.RemoteFactory;
import nx.sync.SyncingNetworkWrapper;

/**
 * Simple factory for the creation of an NxClient instance.
 * 
 */
public class NxClientFactory {

    public static final NodeSerializer NODE_SERIALIZER = new NoOpNodeSerializer();

    public static NxClient create(final ClientConfig config) {

        final Remote remote = RemoteFactory.createRemote(config.getConcurrencyEngine());

        final SyncingNetworkWrapper synchronizer = new SyncingNetworkWrapper(
                NodeReferences.create(), remote.getContext());

        return new NxClientImpl(synchronizer, remote, config);

    }

}
