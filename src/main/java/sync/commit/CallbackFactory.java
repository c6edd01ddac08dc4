package sync.commit;

import app.commit.CommitRequest;
import nx.sync.internal.syncworker.SyncCallbacks;
import nx.sync.internal.syncworker.SyncWorker;

/**
 * Use this factory to generate syncWorker callbacks from requests.
 */
public final class CallbackFactory
{
	final SyncWorker syncWorker;

	/**
	 * Generate a callback for the specified request.
	 */
	public SyncCallbacks create(final CommitRequest request)
	{
		// Each request gets its own callback holding that request.
		return new ProcessCallback(this, request);
	}
	
	public CallbackFactory(final SyncWorker syncWorker)
	{
		this.syncWorker = syncWorker;
	}
}
