/*
 * Relays the result of re-synchronizing a node to the callbacks of the NewVersionsOperation that
 * asked for it. Each outcome is passed to both callbacks that PullUtils finds for that owner.
 * Every path then queues a node update, and a failure also queues a node delete.
 */
package nx.sync.internal.syncworker.pull.operations;

import app.pull.PullContext;
import app.pull.PullUtils;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SyncCallback;
import nx.sync.grammars.SynchronizationResult;

class ChildLoadCallback extends SyncCallback
{
	final PullContext context;

	final NewVersionsOperation owner;

	ChildLoadCallback(NewVersionsOperation owner,
	                  PullContext context)
	{
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void thenDo(Object node, SynchronizationResult result)
	{
		// The node and result are forwarded as received, so the owner's callers see whatever state
		// the re-synchronization produced.
		PullUtils.getFirstCallback(owner).thenDo(node, result);
		PullUtils.getCallback(owner).thenDo(node, result);

		PullUtils.queueNodeUpdate(owner, context);
	}

	@Override
	public void onUndefined(Reference<?> reference)
	{
		// An undefined child is turned into a failure, so the owner's callbacks never receive
		// onUndefined from this path.
		final Exception cause =
				new Exception("Child node cannot be loaded. Child is not defined.\n  Child node: ["
						+ reference + "]");

		PullUtils.getFirstCallback(owner).onFailure(cause);
		PullUtils.getCallback(owner).onFailure(cause);

		PullUtils.queueNodeUpdate(owner, context);
	}

	@Override
	public void onUnauthorized(nx.sync.AuthorizationToken token, String message)
	{
		PullUtils.getFirstCallback(owner).onUnauthorized(token, message);
		PullUtils.getCallback(owner).onUnauthorized(token, message);

		PullUtils.queueNodeUpdate(owner, context);
	}

	@Override
	public void onFailure(Throwable error)
	{
		// The original error is kept as the cause, so the wrapper adds context without losing the
		// underlying stack.
		final Exception cause =
				new Exception("Child node cannot be loaded. Unexpected" +
						" failure while loading child.", error);

		PullUtils.getFirstCallback(owner).onFailure(cause);
		PullUtils.getCallback(owner).onFailure(cause);

		PullUtils.queueNodeUpdate(owner, context);
		PullUtils.queueNodeDelete(owner, context);
	}
}
