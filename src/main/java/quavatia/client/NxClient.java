package quavatia.client;

import quavatia.auth.Authenticatable;
import app.sync.locks.LockHolder;
import quavatia.listeners.ListenerRegistry;
import quavatia.remote.RemoteConfig;
import nx.remote.Dispatcher;
import nx.remote.Remote;
import nx.remote.RemoteSession;
import nx.sync.SyncNetwork;

/**
 * The main Nx module interface.
 */
public interface NxClient extends Authenticatable, ListenerRegistry, LockHolder, NullableClient, SyncNetwork {

    public Remote getRemote();

    public ServiceFactory getServiceFactory();

    /**
     * 
     * @return The dispatcher of this client.
     */
    Dispatcher getDispatcher();

    /**
     * Shutdown is deferred while the sync controller has pending work, and the action runs once
     * the remote link has closed.
     */
    void addShutdownAction(WhenShutdown2 shutdownAction);

    boolean isClosed();

    public RemoteSession getRemoteSession();

    public RemoteConfig getVersionStore();

}
