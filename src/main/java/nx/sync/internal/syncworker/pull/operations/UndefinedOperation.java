/*
 * Ends a resolve whose node turned out to be undefined by calling onUndefined on both callbacks
 * with the sequence's node. Unlike the other closing operations, it queues no node update or
 * delete.
 */
package nx.sync.internal.syncworker.pull.operations;

import app.pull.PullContext;
import app.pull.PullUtils;
import nx.core.nodes.v01.Reference;

public class UndefinedOperation extends PullOperation<ResolveNodeRequest>
{
	@Override
	public final void execute(PullContext context)
	{
		final Reference<?> node = getSequence().getReference();

		PullUtils.getFirstCallback(this).onUndefined(node);
		PullUtils.getCallback(this).onUndefined(node);
	}

	public UndefinedOperation(OperationSequence<ResolveNodeRequest> sequence)
	{
		super(sequence);
	}
}
