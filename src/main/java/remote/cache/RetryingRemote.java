package remote.cache;

import java.util.List;

import de.mxro.server.StopCallback;
import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

/**
 * Repeats a failed call on the wrapped remote up to the given number of times
 * before reporting the failure to the caller.
 */
public class RetryingRemote
implements RemoteConnection
{
	private final RemoteConnection remote;
	private final int maxRetries;

	@Override
	public void call(
			final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> resultCallback)
	{
		// maxRetries counts repeats after the first attempt. With 2, the call is sent at most
		// three times.
		callWithRetries(messages, resultCallback, this.maxRetries);
	}

	final void callWithRetries(
			final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> resultCallback, 
			final int remainingRetries
			)
	{
		
		// Each attempt gets a new callback carrying the remaining count.
		remote.call(messages, new RetryCallback(this, resultCallback, remainingRetries, messages));
		
	}

	@Override
	public void stop(final StopCallback callback)
	{
		this.remote.stop(callback);

	}

	public RetryingRemote(
			final RemoteConnection remote, 
			final int maxRetries)
	{
		super();
		this.remote = remote;
		this.maxRetries = maxRetries;
	}
}
