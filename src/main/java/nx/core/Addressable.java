package nx.core;

/**
 * A node that can be found under a URI.
 */
public interface Addressable {

	/**
	 * Versions and references are matched by this string alone.
	 */
	public String getURI();

}
