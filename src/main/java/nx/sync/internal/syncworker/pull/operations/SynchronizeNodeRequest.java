/*
 * Describes a request to synchronize one node and report to one SyncCallback, and picks the pull
 * operation that serves it. chooseOption reads three facts: whether the store defines the node by
 * its reference, whether it defines anything under the node's URI, and whether the operation
 * runner has the node resolved. createOperation maps that choice to a ResolveNodeRequest or a
 * NewVersionRequest.
 */
package nx.sync.internal.syncworker.pull.operations;

import app.pull.PullContext;
import app.sync.versions.VersionStore;
import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SyncCallback;

public class SynchronizeNodeRequest
{
	private final Reference<?> reference;

	private final SyncCallback callback;

	public Reference<?> getReference()
	{
		return reference;
	}

	public SyncCallback getCallback()
	{
		return callback;
	}

	public final NodeOperation createOperation(PullContext context)
	{
		SynchronizeNodeRequest.PullOperationOption option = chooseOption(context);
		switch (option)
		{
			case RESOLVE_NODE:
				return new ResolveNodeRequest(this);

			case REQUEST_NEW_VERSION:
				return new NewVersionRequest(this);

			default:
				// Unreachable with the two options defined below; it throws if an option is added
				// without a case here.
				throw new IllegalStateException("Unsupported operation option: [" + option + "]");
		}
	}

	private final SynchronizeNodeRequest.PullOperationOption chooseOption(PullContext context)
	{
		assert reference != null : "Cannot synchronize reference <null>";

		final VersionStore localNetwork = context.getSyncWorker().getSyncNetwork().getNetwork();
		final boolean definedInLocalNetwork = NodeReferences.definedQuery().forNode(reference).build().evaluate(localNetwork);
		final boolean definedInNetwork = NodeReferences.definedQuery().forUri(reference.getURI()).build().evaluate(localNetwork);
		final boolean nodeResolved = context.getSyncWorker().getOperationRunner().isResolved(reference);

		// Taken together, the branches give these results. A resolved node always gets
		// REQUEST_NEW_VERSION. An unresolved node gets it only if it is defined by reference but
		// not by URI, and is resolved otherwise. For example, an unresolved node that is not
		// defined by reference but is defined by URI falls through to the definedInNetwork block
		// and gets RESOLVE_NODE.
		if (definedInLocalNetwork && !definedInNetwork && nodeResolved)
		{
			assert nodeResolved : "Node defined in local network but not resolved.\n  Node: [" + reference + "]";

			return PullOperationOption.REQUEST_NEW_VERSION;
		}

		if (definedInLocalNetwork && !definedInNetwork)
		{
			return PullOperationOption.REQUEST_NEW_VERSION;
		}

		if (!definedInLocalNetwork && nodeResolved)
		{
			return PullOperationOption.REQUEST_NEW_VERSION;
		}

		if (definedInNetwork)
		{
			if (!nodeResolved)
			{
				return PullOperationOption.RESOLVE_NODE;
			} else
			{
				return PullOperationOption.REQUEST_NEW_VERSION;
			}
		}

		// Reaching here means neither query found a definition and the node is not resolved.
		assert !nodeResolved;
		return PullOperationOption.RESOLVE_NODE;
	}

	public SynchronizeNodeRequest(Reference<?> reference, SyncCallback callback)
	{
		this.reference = reference;
		this.callback = callback;
	}

	enum PullOperationOption
	{
		RESOLVE_NODE,
		REQUEST_NEW_VERSION
	}
}
