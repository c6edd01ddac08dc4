package quavatia.client;

import quavatia.auth.Authenticatable;
import quavatia.listeners.ThenCallback;
import app.sync.locks.LockHolder;
import quavatia.listeners.ListenerRegistry;
import quavatia.remote.RemoteConfig;
import nx.core.Addressable;
import nx.remote.Dispatcher;
import nx.remote.Remote;
import nx.remote.RemoteSession;
import quavatia.listeners.SendListener;
import quavatia.messaging.EventListener;
import quavatia.messaging.StateListener;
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
    void addShutdownAction(WhenClientShutdown shutdownAction);

    boolean isClosed();

    public RemoteSession getRemoteSession();

    public RemoteConfig getVersionStore();

    /**
     * Messages for the node and its children carry this secret.
     */
    void registerSecret(String uri, String secret);

    boolean isTransactionActive();

    void request(SendListener callback);

    void reply(SendListener callback);

    void addListener(EventListener listener);

    void addListener(StateListener listener);

    boolean isActive();

    void beginTransaction();

    /**
     * The callback hears when all changes made since beginTransaction have been answered.
     */
    void endTransaction(ThenCallback callback);

    void clearVersions(Addressable node, int maxAge, ThenCallback callback);

}
