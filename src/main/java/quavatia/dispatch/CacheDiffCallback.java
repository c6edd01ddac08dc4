/*
 * Answers a replayed pull from LimitedRemote by comparing the fresh responses with those cached
 * under the same id. An equal list yields a single ResponsesUnchangedData and a different one a
 * single ResponsesChangedData carrying the new responses, so a successful replay answers with a
 * one-element list.
 */
package quavatia.dispatch;

import java.util.List;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.cache.v01.ResponsesChangedData;
import nx.remote.messages.cache.v01.ResponsesUnchangedData;

import one.async.joiner.ListCallback;

class CacheDiffCallback implements ListCallback<RemoteResponse>{

	final LimitedRemote owner;
	final String cacheId;
	final ListCallback callback;
	
	CacheDiffCallback(final LimitedRemote owner, final String cacheId, final ListCallback callback) {
		this.owner = owner;
		this.cacheId = cacheId;
		this.callback = callback;		
	}
	
	@Override
	public void onSuccess(final List<RemoteResponse> result) {
		assert result != null;
		
		// need to evaluate whether result changed
		final List<RemoteResponse> cached = owner.responseCache.get(cacheId);
		// Lists compare element by element; if the id was evicted meanwhile, cached is null and
		// the result counts as changed.
		if(result.equals(cached)) {
			final ResponsesUnchangedData responseData = new ResponsesUnchangedData();
			callback.onSuccess(owner.listOf(responseData));			
		} else {
			// The new responses replace the cached ones, unless evicted meanwhile, so the next replay
			// compares against them.
			owner.responseCache.replace(cacheId, result);
			
			final ResponsesChangedData responseData = new ResponsesChangedData(result);
			callback.onSuccess(owner.listOf(responseData));
		}
	}

	@Override
	public void onFailure(final Throwable cause) {
		callback.onFailure(cause);		
	}				
	
}
