/*
 * Contract for writing an object to a stream and reading an object back from one.
 */
package quavatia.cache;

import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer {

	boolean serialize (Object object, OutputStream target);
	
	Object deserialize (InputStream source);
}
