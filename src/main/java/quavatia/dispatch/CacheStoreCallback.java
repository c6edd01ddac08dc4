/*
 * Caches a pull batch once it succeeds: the sent messages and their responses are stored under a
 * fresh id, and a CacheIdResponseData with that id is appended to the responses so the client can
 * replay the batch later. cacheIds keeps the ids in insertion order and drives eviction.
 */
package quavatia.dispatch;

import java.util.ArrayList;
import java.util.List;

import nx.auth.IdGenerator;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.cache.v01.CacheIdResponseData;

import one.async.joiner.ListCallback;

class CacheStoreCallback implements ListCallback<RemoteResponse>{

	
	final List messages;
	final ListCallback callback;
	final LimitedRemote owner;
	
	CacheStoreCallback(final LimitedRemote owner, final List messages, final ListCallback callback) {
		this.owner = owner;
		this.messages = messages;
		this.callback = callback;		
	}
	
	@Override
	public void onSuccess(final List<RemoteResponse> result) {
		
		final String cacheId = IdGenerator.newId();
		owner.cacheIds.add(cacheId);
		owner.messageCache.put(cacheId, messages);
		owner.responseCache.put(cacheId, result);
		
		// evict the oldest entry once the cache is full
		if(owner.cacheIds.size() > owner.cacheSize) {
			// Index 0 is the oldest id because new ids are appended at the end; with cacheSize 3
			// the fourth stored batch evicts the first.
			final String id = owner.cacheIds.get(0);							
			owner.messageCache.remove(id);
			owner.responseCache.remove(id);
			owner.cacheIds.remove(0);
		}
		
		final CacheIdResponseData responseData = new CacheIdResponseData(cacheId);
		final List<RemoteResponse> responseWithId = new ArrayList<RemoteResponse>(result.size()+1);
		responseWithId.addAll(result);
		responseWithId.add(responseData);
		
		callback.onSuccess(responseWithId);
	}

	@Override
	public void onFailure(final Throwable cause) {
		callback.onFailure(cause);		
	}				
	
}
