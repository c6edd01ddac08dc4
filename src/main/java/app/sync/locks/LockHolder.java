package app.sync.locks;

import nx.sync.SyncNetwork;

/**
 * Provides access to the sync network.
 */
public interface LockHolder {
	/**
	 * Returns the sync network used as the lock.
	 */
	public SyncNetwork getLock();
}
