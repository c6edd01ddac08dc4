package nx.remote;

import quavatia.listeners.ThenCallback;
import quavatia.listeners.ListenerRegistry;
import quavatia.listeners.SendListener;
import quavatia.messaging.EventListener;
import quavatia.messaging.StateListener;
import quavatia.remote.RemoteConfig;
import de.mxro.server.ShutdownHandler;
import nx.core.Addressable;

/**
 * The authenticated link of a client to the server: a store for versions, and the flushes of the
 * requests queued on it.
 */
public interface RemoteLink extends RemoteConfig, ListenerRegistry {

	public RemoteSession getSession();

	public boolean isActive();

	public boolean isTransactionActive();

	public void addListener(EventListener listener);

	/**
	 * An overload: the listener type decides which registration is used.
	 */
	public void addListener(StateListener listener);

	/**
	 * Sends the queued requests; the listener hears when all have been answered.
	 */
	public void request(SendListener listener);

	/**
	 * Sends the queued writes; the listener hears when all have been answered.
	 */
	public void reply(SendListener listener);

	public void close(ShutdownHandler handler);

	/**
	 * Requests made from now on are held back and sent together when the transaction ends.
	 */
	public void beginTransaction();

	/**
	 * Sends the requests held back since beginTransaction.
	 */
	public void endTransaction(ThenCallback callback);

	/**
	 * maxAge travels as the maxAge of a ClearVersionsMessageData.
	 */
	public void clearVersions(Addressable node, int maxAge, ThenCallback callback);

}
