package nx.server.utils;

/**
 * Estimates the size of an object.
 */
public interface ObjectSizer {

	/**
	 * The result is an estimate, and its unit depends on the implementation.
	 */
	public int sizeOf(Object value);

}
