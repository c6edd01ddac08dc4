/*
 * Static factory methods for synchronization objects. They create a fluent builder that starts
 * synchronizing one referenced node, versioned sync networks over a version store and a remote
 * configuration, and remote configurations that resolve trees from a store.
 */
package nx.sync;

import app.sync.detached.DetachedTreeProvider;
import quavatia.listeners.ListenerRegistry;
import quavatia.remote.RemoteConfig;
import app.sync.versioned.VersionedSyncService;
import quavatia.util.TaskQueue;
import quavatia.versioned.VersionedNetworkSync;
import app.sync.versions.VersionFactory;
import app.sync.versions.VersionStore;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationBuilder;

/**
 * Builds sync networks.
 */
public class SyncFactory {

    public static <P> SynchronizationBuilder<P> createSynchronizationBuilder(Reference<P> reference) {
        return new SynchronizationBuilder<P>(reference);
    }

    public static SyncNetwork createDefaultNetwork(RemoteConfig remote) {
        VersionStore store = VersionFactory.createDefaultStore();
        // Uses a freshly created default version store and passes no listener registry.
        return new VersionedNetworkSync(store, remote, null);
    }

    public static SyncNetwork createSyncNetworkWith(VersionStore store, RemoteConfig remote, ListenerRegistry listenerRegistry, TaskQueue scheduler) {
        return new VersionedNetworkSync(store, remote, listenerRegistry);
    }

    public static RemoteConfig createResolvedNetwork(final VersionStore store, final TreeResolver treeProvider) {
        return new VersionedSyncService(store, treeProvider);
    }

    public static RemoteConfig createResolvedNetworkWithDefaultTree(final VersionStore store) {
        // Uses a DetachedTreeProvider as the tree resolver.
        return createResolvedNetwork(store, new DetachedTreeProvider());
    }

}
