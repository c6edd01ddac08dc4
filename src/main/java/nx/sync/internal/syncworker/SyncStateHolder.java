package nx.sync.internal.syncworker;

import sync.cache.SyncConnector;
import app.sync.versions.VersionStore;

/**
 * Pairs a version store with a sync connector. Both are fixed at construction and are not checked
 * for null.
 */
public class SyncStateHolder
{
	private final VersionStore store;

	private final SyncConnector cache;

	public SyncConnector getConnector()
	{
		return cache;
	}

	public VersionStore getNetwork()
	{
		return store;
	}

	public SyncStateHolder(VersionStore store, SyncConnector cache)
	{
		this.store = store;
		this.cache = cache;
	}
}
