/*
 * Each statement runs first against the VersionStore, and its DomainResult then goes to the
 * SyncWorkerProxy that the constructor builds from the same store, the RemoteConfig and the
 * ListenerRegistry. synchronize does this with the caller's CommitCallback; execute does it only
 * for DomainResults, using a NetworkStatementCallback, and returns the result either way. Version
 * queries and storage go straight to the store, node sync goes to the proxy by URI, and
 * getController wraps this object in a new SyncWorkerAdapter.
 */
package quavatia.versioned;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.domain.DomainResult;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.sync.SyncController;
import nx.sync.SyncNetwork;
import nx.sync.grammars.CommitCallback;
import nx.sync.grammars.SyncCallback;
import nx.sync.internal.syncworker.SyncWorkerProxy;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;

import quavatia.listeners.ListenerRegistry;
import quavatia.remote.RemoteConfig;
import common.base.ListViews;
import app.sync.versions.VersionStore;

/**
 * Network which executes statements on a local version store and passes the
 * results on to a sync worker.
 */
public class VersionedNetworkSync implements SyncNetwork {

	private final VersionStore store;
	/**
	 * Package-private so SyncWorkerAdapter can reach the worker through it.
	 */
	final SyncWorkerProxy workerProxy;

	

	@Override
	public <GPResult extends DomainResult<?>, GPNetwork extends Network> void synchronize(
			AbstractNetworkStatement<GPResult, GPNetwork> statement,
			final CommitCallback callback) {
	
		// The store executes the statement before the worker sees it, so the local change exists
		// whatever the worker later reports to the callback.
		final GPResult result = store.execute(statement);

		
		this.workerProxy.processVersion(result, callback);

	}

	@Override
	public <GPResult, GPNetwork extends Network> GPResult execute(
			AbstractNetworkStatement<GPResult, GPNetwork> statement) {
		
		final GPResult result = store.execute(statement);
		
		// Results that are not DomainResults, and null, which fails instanceof, are returned
		// without reaching the worker.
		if (result instanceof DomainResult) {
			this.workerProxy.processVersion((DomainResult<?>) result, new NetworkStatementCallback(this, statement));
		}
		
		return result;
		
	}

	public VersionedNetworkSync(final VersionStore store, RemoteConfig config, ListenerRegistry registry) {
		super();
		this.store = store;

		// The proxy shares this store, so versions it handles and the queries below see the same
		// data.
		this.workerProxy = new SyncWorkerProxy(config, registry, store);
	}

		
	@Override
	public List<ChainedVersionData> listVersions(Addressable nodeId, Reference<?> from,
			Reference<?> to) {
		return store.listVersions(nodeId, from, to);
	}

	

	@Override
	public List<ChainedVersionData> listVersionsBetween(Addressable container,
			ChainedVersionData from, ChainedVersionData to) {
		return store.listVersionsBetween(container, from, to);
	}

	@Override
	public ChainedVersionData getCurrentVersion(Addressable container) {
		return store.getCurrentVersion(container);
	}

	@Override
	public void storeVersion(Addressable container, ChainedVersion version) {
		store.storeVersion(container, version);
		
	}

	@Override
	public void removeVersion(Addressable container, ChainedVersion version) {
		store.removeVersion(container, version);
	}

	@Override
	public void synchronizeNode(Reference<?> reference, SyncCallback callback) {
		
		final String uri = reference.getURI();
		
		// The worker gets a reference rebuilt from the URI string alone, not the caller's
		// reference object.
		this.workerProxy.requestNode(NodeReferences.reference(ListViews.fromUri(uri)), callback);
	}
		
	@Override
	public SyncController getController() {
		// Each call returns a new adapter; adapters hold only this sync, so several can coexist.
		return new SyncWorkerAdapter(this);
	}
	
	
	@Override
	public boolean hasVersion(Addressable container) {
		return store.hasVersion(container);
	}
	
	
	@Override
	public boolean isAvailable(DomainResult<?> result) {
		
		return store.isAvailable(result);
	}
	
}
