/*
 * The SynchronizedNetworkFactory held in DEFAULT_FACTORY, which builds the sync network by handing
 * the local version store, the remote store and the listener registry to SyncFactory together with
 * the remote's context.
 */
package quavatia.client;

import quavatia.listeners.ListenerRegistry;
import app.sync.versions.VersionStore;
import quavatia.remote.RemoteConfig;
import nx.remote.Remote;
import nx.sync.SyncFactory;
import nx.sync.SyncNetwork;

final class DefaultSynchronizedNetworkFactory implements
        SynchronizedNetworkFactory {

    @Override
    public SyncNetwork createSynchronizedNetwork(
            final VersionStore repository, final RemoteConfig storage,
            final ListenerRegistry events, final Remote remote) {

        return SyncFactory.createSyncNetworkWith(repository, storage, events,
                remote.getContext());

    }

}
