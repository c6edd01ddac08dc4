package nx.remote;

import de.mxro.server.StopCallback;

/**
 * An endpoint that holds resources and must be stopped.
 */
public interface RemoteConnection extends RemoteEndpoint {

	/**
	 * Frees the held resources; the callback hears when stopping has ended.
	 */
	public void stop(StopCallback callback);

}
