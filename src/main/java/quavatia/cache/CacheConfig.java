/*
 * Pairs the cache's serializer with a version number; both are fixed at construction and readable
 * by field or by getter.
 */
package quavatia.cache;

public class CacheConfig {

	public final Serializer serializer;
	
	public final int version;

	public Serializer getSerializer () {
		return serializer;
	}
	
	public int getVersion () {
		return version;
	}
	
	public CacheConfig (final Serializer serializer, final int version) {
		super();
		this.serializer = serializer;
		this.version = version;		
	}
	
		
}
