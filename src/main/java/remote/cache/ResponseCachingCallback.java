/*
 * Caches a result when the remote ends it with a CacheIdResponse. That last entry is dropped, the
 * rest are kept under its cache id, the request hash maps to that id, and the hash joins the
 * insertion order used for eviction. The caller gets the responses without the cache id; other
 * results pass through unchanged.
 */
package remote.cache;

import java.util.ArrayList;
import java.util.List;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.cache.CacheIdResponse;

import one.async.joiner.ListCallback;

class ResponseCachingCallback
implements ListCallback<RemoteResponse>
{
	final ListCallback callback;
	final int listHash;
	
	final ResponseCache cache;
	
	ResponseCachingCallback(final ResponseCache cache, final ListCallback callback, final int listHash)
	{
		this.cache = cache;
		this.callback = callback;
		this.listHash = listHash;
	}

	@Override
	public void onSuccess(final List<RemoteResponse> result)
	{
		// An empty result has no last element to inspect, so it goes straight to the caller.
		if (result.size() == 0)
		{
			callback.onSuccess(result);	
			return;
		}

		final RemoteResponse lastResponse = result.get(result.size() - 1);
		if  (lastResponse instanceof CacheIdResponse)
		{
			// Caching for the messages that were sent is actually activated

			final String cacheId = ((CacheIdResponse) lastResponse).getCacheId();

			final List<RemoteResponse> responsesToCache = new ArrayList<RemoteResponse>(result);
			responsesToCache.remove(responsesToCache.size() - 1);

			cache.hashToCacheId.put(listHash, cacheId);
			cache.cacheIdToResponses.put(cacheId, responsesToCache);

			cache.insertionOrder.add(listHash);

			// if capacity is exceeded remove oldest cached response
			if (cache.insertionOrder.size() > cache.capacity)
			{
				// The cache id must be read before the hash mapping is removed. Example: with
				// capacity 2 and hashes A and B cached, caching C makes the order size 3, so A and
				// its responses are evicted, leaving B and C.
				final String cacheIdToRemove = cache.hashToCacheId.get(cache.insertionOrder.get(0));
				cache.cacheIdToResponses.remove(cacheIdToRemove);
				cache.hashToCacheId.remove(cache.insertionOrder.get(0));
				cache.insertionOrder.remove(0);

			}

			callback.onSuccess(responsesToCache);

			return;
		}

		callback.onSuccess(result);
	}

	@Override
	public void onFailure(Throwable t)
	{
		callback.onFailure(t);

	}

}
