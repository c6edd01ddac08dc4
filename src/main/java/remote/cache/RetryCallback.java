/*
 * Passes successes straight on and, on failure, reissues the same messages through the retrying
 * remote with one retry fewer until none are left.
 */
package remote.cache;

import java.util.List;

import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

class RetryCallback
implements ListCallback<RemoteResponse>
{
	final ListCallback callback;
	final int retriesLeft;
	final List messages;
	final RetryingRemote remote;

	RetryCallback(
			final RetryingRemote remote,
			final ListCallback callback, 
			final int retriesLeft, 
			final List messages)
	{
		this.remote = remote;
		this.callback = callback;
		this.retriesLeft = retriesLeft;
		this.messages = messages;



	}

	@Override
	public void onSuccess(final List<RemoteResponse> result)
	{
		callback.onSuccess(result);
	}

	@Override
	public void onFailure(final Throwable t)
	{
		// Example: starting at 2, failures lead to calls with 1 and then 0, so the messages are
		// sent three times before the failure is wrapped and reported.
		if (retriesLeft == 0)
		{
			callback.onFailure(new Exception(
					"Maximum number of retries exceeded. Caused by: ["
							+ t.getMessage() + ", " + t + "]"
					, t));
			return;
		}

		remote.callWithRetries(messages, callback, retriesLeft - 1);
	}

}
