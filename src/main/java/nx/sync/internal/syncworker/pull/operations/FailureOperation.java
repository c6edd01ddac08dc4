/*
 * Ends a pull operation with a stored error: both callbacks receive the error, then the node is
 * queued for deletion and then for update.
 */
package nx.sync.internal.syncworker.pull.operations;

import app.pull.PullContext;
import app.pull.PullUtils;

public class FailureOperation<GPullOperation extends NodeOperation>
		extends PullOperation<GPullOperation>
{
	private final Throwable cause;

	@Override
	public void execute(PullContext context)
	{
		PullUtils.getFirstCallback(this).onFailure(cause);
		PullUtils.getCallback(this).onFailure(cause);

		PullUtils.queueNodeDelete(this, context);
		PullUtils.queueNodeUpdate(this, context);
	}

	public FailureOperation(OperationSequence<GPullOperation> sequence, Throwable cause)
	{
		super(sequence);
		this.cause = cause;
	}
}
