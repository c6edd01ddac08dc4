package nx.remote.messages;

import app.sync.callbacks.SyncCallback;

/**
 * Response to an authorized message, carrying a possible failure, dispatched to a SyncCallback.
 */
public interface AuthorizedRemoteResponse extends RemoteResponse {
	boolean hasFailed();
	Throwable getFailure();
	void handle(SyncCallback cb);
}
