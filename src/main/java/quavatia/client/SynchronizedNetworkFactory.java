/*
 * Strategy that NxClientImpl uses to build its SyncNetwork from the local version store, the
 * remote version store, the listener registry and the Remote. DEFAULT_FACTORY delegates to
 * SyncFactory.
 */
package quavatia.client;

import quavatia.listeners.ListenerRegistry;
import app.sync.versions.VersionStore;
import quavatia.remote.RemoteConfig;
import nx.remote.Remote;
import nx.sync.SyncNetwork;

public interface SynchronizedNetworkFactory {

    public static final SynchronizedNetworkFactory DEFAULT_FACTORY = new DefaultSynchronizedNetworkFactory();

    public SyncNetwork createSynchronizedNetwork(final VersionStore repository,
            final RemoteConfig storage, final ListenerRegistry events,
            final Remote remote);
}
