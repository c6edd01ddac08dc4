/*
 * Ends a version request whose node needs no change. Both callbacks get the sequence's node with
 * UNCHANGED, and a node update is queued, but no delete and no statements.
 */
package nx.sync.internal.syncworker.pull.operations;

import app.pull.PullContext;
import app.pull.PullUtils;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationResult;

public class UnchangedOperation extends PullOperation<NewVersionRequest>
{
	@Override
	public void execute(PullContext context)
	{
		final Reference<?> node = getSequence().getReference();

		PullUtils.getFirstCallback(this).thenDo(node, SynchronizationResult.UNCHANGED);
		PullUtils.getCallback(this).thenDo(node, SynchronizationResult.UNCHANGED);

		PullUtils.queueNodeUpdate(this, context);
	}

	public UnchangedOperation(OperationSequence<NewVersionRequest> sequence)
	{
		super(sequence);
	}
}
