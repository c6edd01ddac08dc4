/*
 * Counts one child synchronization into a CallbackLatch. A loaded node, an undefined node and an
 * unauthorized response all count as success, so only onFailure registers a failure.
 */
package nx.sync.internal.syncworker.pull.operations;

import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SyncCallback;
import nx.sync.grammars.SynchronizationResult;
import one.async.joiner.CallbackLatch;

class LatchCallback extends SyncCallback
{
	final CallbackLatch latch;

	final NewVersionsOperation owner;

	LatchCallback(NewVersionsOperation owner, CallbackLatch latch)
	{
		this.owner = owner;
		this.latch = latch;
	}

	@Override
	public void thenDo(Object node, SynchronizationResult result)
	{
		latch.registerSuccess();
	}

	@Override
	public void onUndefined(Reference<?> reference)
	{
		// An undefined or unauthorized child does not stop the parent from being requested again;
		// it counts the same as a loaded child.
		latch.registerSuccess();
	}

	@Override
	public void onUnauthorized(nx.sync.AuthorizationToken token, String message)
	{
		latch.registerSuccess();
	}

	@Override
	public void onFailure(Throwable error)
	{
		latch.registerFail(error);
	}
}
