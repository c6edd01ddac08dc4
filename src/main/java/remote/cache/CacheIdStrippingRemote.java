package remote.cache;

import java.util.List;

import de.mxro.server.StopCallback;
import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

/**
 * All CacheIdResponses that are contained in a response from a remote are stripped
 * out and not delivered to the caller.
 */
public class CacheIdStrippingRemote implements RemoteConnection
{
	private final RemoteConnection remote;

	@Override
	public void call(
			final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> resultCallback)
	{
		
		// Each call gets its own stripping callback around the caller's callback. Stop is
		// delegated to the wrapped remote.
		remote.call(messages, new CacheIdStrippingCallback(this, resultCallback));

	}

	@Override
	public void stop(final StopCallback callback)
	{
		this.remote.stop(callback);

	}

	public CacheIdStrippingRemote(final RemoteConnection remote)
	{
		super();
		this.remote = remote;
	}

}
