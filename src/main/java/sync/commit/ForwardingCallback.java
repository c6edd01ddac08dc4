package sync.commit;

import app.commit.Callback;
import app.commit.CommitResponse;

/**
 * Wraps one operation's callback and records its failure in the tracker.
 */
class ForwardingCallback implements Callback
{
	final Callback delegate;

	final CommitDispatcher owner;

	final CommitResponse operation;

	ForwardingCallback(final CommitDispatcher owner, final Callback delegate, final CommitResponse operation)
	{
		this.owner = owner;
		this.delegate = delegate;
		this.operation = operation;
	}

	@Override
	public void onSuccess()
	{
		this.delegate.onSuccess();
	}

	@Override
	public void onFailure(final Throwable error)
	{
		// The failure is stored against the request and told to the request's commit callback, but
		// reported to the latch as success, so one failing operation never fails the latch.
		this.owner.tracker.recordFailure(operation.getRequest(), error);
		CommitUtils.grammarOf(operation).onFailure(error);
		this.delegate.onSuccess();
	}
}
