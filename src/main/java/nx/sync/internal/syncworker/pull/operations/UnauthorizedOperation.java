/*
 * Ends a pull by passing the authorization token and message to both callbacks. It then queues the
 * node for deletion and then for update, the same order FailureOperation uses for errors.
 */
package nx.sync.internal.syncworker.pull.operations;

import app.pull.PullContext;
import app.pull.PullUtils;

public class UnauthorizedOperation<GPullOperation extends NodeOperation>
		extends PullOperation<GPullOperation>
{
	/**
	 * The token the refusal refers to; it is passed on unchanged.
	 */
	private final nx.sync.AuthorizationToken reason;

	private final String message;

	@Override
	public final void execute(PullContext context)
	{
		PullUtils.getFirstCallback(this).onUnauthorized(reason, message);
		PullUtils.getCallback(this).onUnauthorized(reason, message);

		PullUtils.queueNodeDelete(this, context);
		PullUtils.queueNodeUpdate(this, context);
	}

	public UnauthorizedOperation(OperationSequence<GPullOperation> sequence, nx.sync.AuthorizationToken reason, String message)
	{
		super(sequence);
		this.reason = reason;
		this.message = message;
	}
}
