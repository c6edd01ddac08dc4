package nx.core;

/**
 * Whether debug output is switched on.
 */
public class Dbg {

	public static boolean isActive() {
		// Reads the system property on every call; nothing is cached.
		return CoreUtils.isDebugMode();
	}

}
