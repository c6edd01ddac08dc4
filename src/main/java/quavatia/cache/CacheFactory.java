/*
 * Builds the default configuration: Java serialization with version 1.
 */
package quavatia.cache;

import quavatia.serial.JavaSerializer;

public class CacheFactory {

	public static CacheConfig create () {
		
		return new CacheConfig(new JavaSerializer(), 1);
	}
}
