package common.base;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Views and copies of lists, and the normal form of node URIs.
 */
public final class ListViews {

	private ListViews() {
	}

	/**
	 * A fixed-size list of the given elements.
	 */
	@SafeVarargs
	public static <T> List<T> asList(final T... elements) {
		// Backed by the array: set writes through to it, add and remove throw
		// UnsupportedOperationException.
		return Arrays.asList(elements);
	}

	/**
	 * A read-only view of the list; later changes of the list show in it.
	 */
	public static <T> List<T> view(final List<T> list) {
		return Collections.unmodifiableList(list);
	}

	public static <T> List<T> of(final List<T> list) {
		return view(list);
	}

	/**
	 * A changeable copy of the list.
	 */
	public static <T> List<T> toList(final List<T> list) {
		return new ArrayList<T>(list);
	}

	/**
	 * The URI with its "." and ".." path segments resolved.
	 */
	public static String normalize(final String uri) {
		// A string that is not a valid URI makes URI.create throw IllegalArgumentException.
		return URI.create(uri).normalize().toString();
	}

	public static String toUri(final String name) {
		return normalize(name);
	}

	public static String fromUri(final String uri) {
		return normalize(uri);
	}

}
