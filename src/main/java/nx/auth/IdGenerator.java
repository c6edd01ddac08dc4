package nx.auth;

import java.util.UUID;

/**
 * Creates identifiers that are unique across calls and servers.
 */
public class IdGenerator {

	public static String newId() {
		// A random UUID in its 36-character text form; repeats are practically impossible.
		return UUID.randomUUID().toString();
	}

}
