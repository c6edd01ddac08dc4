/*
 * Pairs a VersionStore with a SyncConnector, both fixed at construction and never replaced;
 * getNetwork returns the store.
 */
package nx.sync.internal.syncworker;

import sync.cache.SyncConnector;
import app.sync.versions.VersionStore;

public class SyncStateHolder
{
	private final VersionStore store;

	private final SyncConnector connector;

	public SyncConnector getConnector()
	{
		return connector;
	}

	public VersionStore getNetwork()
	{
		return store;
	}

	public SyncStateHolder(VersionStore store, SyncConnector connector)
	{
		this.store = store;
		this.connector = connector;
	}
}
