/*
 * A CallbackLatch sized to a count of operations that relays its outcome to a single Callback:
 * onFailed passes the error on, and onCompleted reports success.
 */
package sync.commit;

import one.async.joiner.CallbackLatch;
import app.commit.Callback;

class OperationLatch extends CallbackLatch
{
	final Callback callback;

	final CommitDispatcher owner;

	OperationLatch(final CommitDispatcher owner, final int countTarget, final Callback callback)
	{
		super(countTarget);
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onFailed(final Throwable error)
	{
		this.callback.onFailure(error);
	}

	@Override
	public void onCompleted()
	{
		this.callback.onSuccess();
	}
}
