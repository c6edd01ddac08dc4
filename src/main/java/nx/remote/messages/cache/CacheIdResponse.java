package nx.remote.messages.cache;

import nx.remote.messages.RemoteResponse;

/**
 * Appended by the server to a cacheable batch; the client asks with this id whether the responses
 * changed.
 */
public interface CacheIdResponse extends RemoteResponse {

	/**
	 * Resent later; answered by a changed, unchanged or messages-unknown response.
	 */
	public String getCacheId();

}
