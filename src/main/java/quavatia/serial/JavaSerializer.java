/*
 * Serializer built on Java object streams. Each call wraps the given stream in a new
 * ObjectInputStream or ObjectOutputStream, and checked exceptions are rethrown as
 * RuntimeException. Neither stream is closed here, so the caller owns them.
 */
package quavatia.serial;

import quavatia.cache.Serializer;
import common.base.Checks;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class JavaSerializer implements Serializer {

	@Override
	public Object deserialize(InputStream source) {

		try {
			return new ObjectInputStream(source).readObject();
		} catch (final IOException e) {
			throw new RuntimeException(e);
		} catch (final ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean serialize(Object object, OutputStream target) {
		
		Checks.notNull(object, "Cannot serialize object <null>.");
		
		try {
			new ObjectOutputStream(target).writeObject(object);
			// Errors are thrown instead, so this method never returns false.
			return true;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
	}

}
