/*
 * Puts a response cache in front of a delegate endpoint for batches made only of pulls and
 * resends. A new pull batch is forwarded and, through CacheStoreCallback, stored with its
 * responses under a new id. A batch whose first message is a resend replays the stored messages
 * and, through CacheDiffCallback, reports whether the responses changed. A batch holding any other
 * message type passes through uncached.
 */
package quavatia.dispatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import de.mxro.server.StopCallback;

import nx.remote.RemoteConnection;
import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.cache.ResentMessage;
import nx.remote.messages.cache.v01.MessagesUnknownData;
import nx.remote.messages.v01.PullVersionsMessageData;

import one.async.joiner.ListCallback;

/**
 * Caches the messages and responses of pull requests and assigns them a
 * cache id.
 */
public class LimitedRemote implements RemoteConnection {
	
	final int cacheSize;
	final Map<String, List<RemoteMessage>> messageCache;
	final Map<String, List<RemoteResponse>> responseCache;	
	/**
	 * Ids in insertion order, oldest first; CacheStoreCallback removes the head once the list
	 * grows past cacheSize and removes the same id from both maps.
	 */
	final List<String> cacheIds;

	final List<RemoteResponse> listOf(final RemoteResponse response) {
		final List<RemoteResponse> result = new ArrayList<RemoteResponse>(1);
		result.add(response);
        return result;
	}
	
	private ListCallback<RemoteResponse> responseCallback(final String messageId, final ListCallback<RemoteResponse> callback) {
		return new CacheDiffCallback(this, messageId, callback);		
	}
	
	@SuppressWarnings("unchecked")
	private ListCallback<RemoteResponse> storeCallback(final List<RemoteMessage> message, final ListCallback<RemoteResponse> callback) {		
		return new CacheStoreCallback(this, message, callback);		    
	}
	
	@Override
	public void call(final List<RemoteMessage> message,
			final ListCallback<RemoteResponse> callback) {
		
		// The first message that is neither a pull nor a resend sends the whole batch unchanged to
		// the delegate with the caller's callback.
		for(final RemoteMessage m : message) {
			if(m instanceof PullVersionsMessageData) {
				continue;
			}
			if(m instanceof ResentMessage) {
				continue;
			}
			
			// otherwise do not cache
			delegate.call(message, callback);
			return;
		}
		
		// Only the first message is checked for a resend, and only its id is used; an empty batch
		// falls through and is stored like a pull batch.
		if(message.size() > 0) {
			final RemoteMessage m = message.get(0);
			if( m instanceof ResentMessage) {
				final String messageId = ((ResentMessage) m).getMessageId();
				
				// An id that was evicted or never issued is answered with a single
				// MessagesUnknownData without contacting the delegate.
				if(messageCache.containsKey(messageId)) {
					final List<RemoteMessage> toSend = messageCache.get(messageId);
					delegate.call(toSend, responseCallback(messageId, callback));					
				} else {
					// message unknown					
					callback.onSuccess(listOf(new MessagesUnknownData()));
				}
				return;				
			}
		}
		
		delegate.call(message, storeCallback(message, callback));		
	}

	private final RemoteEndpoint delegate;
	
	public LimitedRemote(final int cacheSize, final RemoteEndpoint delegate){
		this.cacheSize = cacheSize;
		this.delegate = delegate;
		this.messageCache = new HashMap<String, List<RemoteMessage>>(cacheSize+1);
		this.responseCache = new HashMap<String, List<RemoteResponse>>(cacheSize+1);
		this.cacheIds = new LinkedList<String>();
	}

	@Override
	public void stop(final StopCallback callback) {
		if( delegate instanceof RemoteConnection) {
			((RemoteConnection) delegate).stop(callback);
		} else {
			callback.onStopped();
		}
		
	}
}
