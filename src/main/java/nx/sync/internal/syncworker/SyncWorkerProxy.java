/*
 * Fronts a SyncWorker that it builds itself from the store, remote config and listener registry.
 * Node requests are wrapped in a SynchronizeNodeRequest and put on the worker's pull queue.
 * Versions go to the worker's commit queue, but only after a runtime type check.
 */
package nx.sync.internal.syncworker;

import quavatia.listeners.ListenerRegistry;
import quavatia.remote.RemoteConfig;
import app.sync.versions.VersionStore;
import nx.core.domain.DomainResult;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.CommitCallback;
import nx.sync.grammars.SyncCallback;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;
import nx.versions.nodes.ChainedVersion;

public class SyncWorkerProxy
{
	private final SyncWorker worker;

	public SyncWorker getWorker()
	{
		return worker;
	}

	/**
	 * Returns once the request is enqueued; the outcome is reported through callback by whichever
	 * pull operation handles the request.
	 */
	public void requestNode(Reference<?> node, SyncCallback callback)
	{
		enqueueRequest(node, callback);
	}

	private final void enqueueRequest(Reference<?> node, SyncCallback callback)
	{
		worker.enqueuePullRequest(new SynchronizeNodeRequest(node, callback));
	}

	/**
	 * Enqueues a chained version for commit; other domain results are rejected.
	 *
	 * @param source    processed domain result
	 * @param callbacks handler for processing version
	 */
	public void processVersion(DomainResult<?> source, CommitCallback callbacks)
	{
		// The check is on the runtime type, and the same DomainResult reference is handed to the
		// worker without a cast.
		if (source instanceof ChainedVersion)
		{
			worker.enqueueCommit(source, callbacks);
		} else
		{
			throw new IllegalArgumentException("Can process only ChainedVersions and not [" + source.getClass() + "].");
		}

	}

	public SyncWorkerProxy(RemoteConfig remoteConfig, ListenerRegistry listenerRegistry, VersionStore store)
	{
		this.worker = new SyncWorker(store, remoteConfig, listenerRegistry);
	}
}
