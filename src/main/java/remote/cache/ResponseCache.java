package remote.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import de.mxro.server.StopCallback;
import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.cache.v01.ResentMessagesData;
import nx.remote.messages.v01.PullVersionsMessageData;

import one.async.joiner.ListCallback;

/**
 * In-memory cache for the responses to requests that consist only of pull messages.
 * 
 * Responses are stored under the cache id sent back by the remote and are looked up
 * by the hash code of the request message list. The oldest entry is evicted once the
 * capacity is exceeded.
 */
public class ResponseCache 
implements RemoteConnection
{
	final int capacity;
	final RemoteConnection remote;
	
	final Map<Integer, String> hashToCacheId;
	final Map<String, List<RemoteResponse>> cacheIdToResponses;
	final List<Integer> insertionOrder;
	
	private int hashOf(final List<RemoteMessage> messages)
	{
		// Lists with equal elements in equal order give the same hash. Two different lists whose
		// hashes collide share one cache entry.
		return messages.hashCode();
	}
	
	private String cacheIdFor(final int hash)
	{
		return hashToCacheId.get(hash);
	}

	@Override
	public void call(
			final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> resultCallback)
	{
		
		// Either handle all or none of the messages
		for (final RemoteMessage m : messages)
		{
			// One non-pull message sends the whole list to the remote uncached, so a request is
			// never split between cache and remote.
			if (!(m instanceof PullVersionsMessageData))
			{
				remote.call(messages, resultCallback);
				return;
			}
		}

		final int hash = hashOf(messages);
		final String cacheId = cacheIdFor(hash);
		
		final ResponseCachingCallback cachingCallback = new ResponseCachingCallback(
				this,
				resultCallback,
				hash
				);
		
		// A hit is not served directly. The remote first has to confirm the cache id through a
		// resend message.
		if (cacheId != null)
		{
			// ask the remote whether the cached responses are still current
			final ResentMessagesData resend = new ResentMessagesData(cacheId);
			final List<RemoteMessage> resendMessages = new ArrayList<RemoteMessage>(1);
			
			resendMessages.add(resend);
			
			remote.call(resendMessages, 
					new ResentResponseCallback(
							this,
							cacheId,
							messages, 
							cachingCallback, 
							resultCallback, 
							hash
							));
			
			
			return;
		}


		// On a miss the caching callback stores the responses, but only if the remote appends a
		// cache id.
		remote.call(messages, cachingCallback);

	}

	@Override
	public void stop (final StopCallback callback)
	{
		remote.stop(callback);
	}
	
	public ResponseCache(final int capacity, final RemoteConnection remote)
	{
		this.capacity = capacity;
		this.remote = remote;
		// Initial map size is capacity + 1, but never below 50. For example, capacity 10 gives 50
		// and capacity 100 gives 101.
		this.hashToCacheId = new HashMap<Integer, String>(Math.max(capacity + 1, 50));
		this.cacheIdToResponses = new HashMap<String, List<RemoteResponse>>(Math.max(capacity + 1, 50));
		this.insertionOrder = new LinkedList<Integer>();
		

	}

}
