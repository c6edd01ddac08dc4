package nx.remote.messages;

import app.sync.callbacks.SyncCallback;

/**
 * Response carrying an authorization verdict and a possible failure, dispatched to a SyncCallback.
 */
public interface AuthorizedRemoteResponse extends RemoteResponse {
	boolean isAuthorized();
	Throwable getFailure();
	void handle(SyncCallback cb);
}
