/*
 * Adapts a Callback to a CallbackLatch: each success registers one success on the shared latch and
 * each failure registers its error; owner is only stored.
 */
package sync.commit;

import one.async.joiner.CallbackLatch;
import app.commit.Callback;

class LatchedCallback implements Callback
{
	final CallbackLatch latch;

	final CommitDispatcher owner;

	LatchedCallback(final CommitDispatcher owner, final CallbackLatch latch)
	{
		this.owner = owner;
		this.latch = latch;
	}

	@Override
	public void onSuccess()
	{
		this.latch.registerSuccess();
	}

	@Override
	public void onFailure(final Throwable error)
	{
		this.latch.registerFail(error);
	}
}
