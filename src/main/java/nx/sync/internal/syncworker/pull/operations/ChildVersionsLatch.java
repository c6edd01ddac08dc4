/*
 * Waits for a fixed number of child synchronizations before the owner re-requests its own node.
 * Owner and context are kept so that both outcomes act on the same pull run.
 */
package nx.sync.internal.syncworker.pull.operations;

import app.pull.PullContext;
import app.pull.PullUtils;
import one.async.joiner.CallbackLatch;

class ChildVersionsLatch
		extends CallbackLatch
{
	final PullContext context;

	final NewVersionsOperation owner;

	ChildVersionsLatch(NewVersionsOperation owner, int count,
	                   PullContext context)
	{
		super(count);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onFailed(Throwable error)
	{
		// A failure is passed to the owner's callbacks without queuing any node update or delete.
		PullUtils.getFirstCallback(owner).onFailure(error);
		PullUtils.getCallback(owner).onFailure(error);
	}

	@Override
	public void onCompleted()
	{
		owner.requestChildren(context);
	}
}
