package nx.core.utils;

/**
 * Comparisons of nodes.
 */
public class Checks {

	/**
	 * Whether both are null or equal.
	 */
	public static boolean isEqual(final Object a, final Object b) {
		// Two nulls count as equal; null never equals a non-null value.
		return a == null ? b == null : a.equals(b);
	}

}
