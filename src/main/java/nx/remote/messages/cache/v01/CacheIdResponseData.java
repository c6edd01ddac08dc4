/*
 * Serializable response carrying a single cache identifier; the deprecated no-argument constructor
 * leaves it null until the public field is set.
 */
package nx.remote.messages.cache.v01;

import nx.remote.messages.cache.CacheIdResponse;

public class CacheIdResponseData implements CacheIdResponse {
	private static final long serialVersionUID = 1L;

	public String cacheId;

	@Override
	public String getCacheId() {
		return cacheId;
	}

	public CacheIdResponseData(String cacheId) {
		this.cacheId = cacheId;
	}

	@Deprecated
	public CacheIdResponseData() {
	}

}
