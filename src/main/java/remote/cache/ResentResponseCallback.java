package remote.cache;

import java.util.List;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.cache.MessagesUnknownResponse;
import nx.remote.messages.cache.ResponsesChangedResponse;
import nx.remote.messages.cache.ResponsesUnchangedResponse;

import one.async.joiner.ListCallback;

class ResentResponseCallback
implements ListCallback<RemoteResponse>
{
	final String cacheId;
	final List messages;

	final ListCallback callback;
	final ListCallback outerCallback;
	final int hash;

	final private ResponseCache cache;

	ResentResponseCallback(
			final ResponseCache cache,
			final String cacheId,
			final List messages, 
			final ListCallback callback, 
			final ListCallback outerCallback, 
			final int hash
	)
	{
		this.cache = cache;
		
		this.cacheId = cacheId;
		this.messages = messages;
		this.callback = callback;
		this.outerCallback = outerCallback;
		this.hash = hash;
	}

	@Override
	public void onSuccess(List<RemoteResponse> results)
	{
		// The resend request holds exactly one message, so one response is expected.
		assert results.size() == 1;

		final RemoteResponse result = results.get(0);

		if (result instanceof ResponsesUnchangedResponse)
		{

			// We are fine, let's take the cached responses
			final List<RemoteResponse> cachedResponses = cache.cacheIdToResponses.get(cacheId);

			if (cachedResponses == null)
			{
				// the cached responses may have been evicted meanwhile; fetch them again
				cache.remote.call(messages, callback);
				return;
			}

			assert cachedResponses != null;

			// The original caller is answered directly, bypassing the caching callback, so nothing
			// is stored again.
			outerCallback.onSuccess(cachedResponses);

			return;
		}

		if (result instanceof MessagesUnknownResponse)
		{
			// remove from cache and get fresh results
			cache.hashToCacheId.remove(hash);
			cache.cacheIdToResponses.remove(cacheId);
			cache.insertionOrder.remove(Integer.valueOf(hash));

			cache.remote.call(messages, callback);

			return;
		}

		if (result instanceof ResponsesChangedResponse)
		{
			// responses have changed, we already have them really, so let's store
			// them in the cache and return them right away

			final ResponsesChangedResponse r = (ResponsesChangedResponse) result;

			// The stored list is replaced under the same cache id. The hash mapping and eviction
			// order are left unchanged.
			cache.cacheIdToResponses.put(cacheId, r.getResponses());

			outerCallback.onSuccess(r.getResponses());

			return;
		}

		// Any other response type is reported to the original caller as a failure.
		outerCallback.onFailure(new IllegalStateException("Unexpected response type [" + result.getClass() + "]"));


	}

	@Override
	public void onFailure(Throwable t)
	{
		// A failed check goes to the original caller. There is no fallback to an uncached call.
		this.outerCallback.onFailure(t);
	}
	
}
