/*
 * Asks the connector to resolve the sequence's node, handing it a node callback built for this
 * sequence, and then queues a sequence update. Before that it asserts that the release lock does
 * not already mark the node as resolving.
 */
package nx.sync.internal.syncworker.pull.operations;

import app.pull.PullContext;
import app.pull.PullUtils;
import nx.core.NodeReferences;

public final class ResolveNodeOperation extends OperationSequence<ResolveNodeRequest>
{
	@Override
	public final void execute(PullContext context)
	{
		// Checked only when assertions are enabled; this method does not itself mark the node as
		// resolving.
		assert !context.getSyncWorker().getReleaseLock().isResolving(getReference())
				: "Node to be resolved is already marked as resolving in synchronization cache.\n  Node: [" + getReference() + "]";

		context.getSyncWorker().getSyncNetwork().getConnector()
				.resolve(NodeReferences.reference(getReference()), context.getNodeCallbacks().createCallback(this));
		PullUtils.queueSequenceUpdate(this, context);
	}

	public ResolveNodeOperation(ResolveNodeRequest initialOperation)
	{
		super(initialOperation);
	}
}
