package quavatia.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers on node URIs.
 */
public class Uris {

	/**
	 * The URIs of the nodes above the given one, the root-most first and the direct parent last.
	 * Scheme and host are not a node: "http://host/a/b/c" has the parents "http://host/a" and
	 * "http://host/a/b".
	 */
	public static List<String> getParents(final String uri) {
		final List<String> parents = new ArrayList<String>();
		final int schemeEnd = uri.indexOf("://");
		// Without "://" the path starts at the first slash; with it, at the first slash after the
		// host.
		final int pathStart = uri.indexOf('/', schemeEnd < 0 ? 0 : schemeEnd + 3);
		// No slash after the host means no path, so there are no parents.
		if (pathStart < 0) {
			return parents;
		}
		int end = uri.indexOf('/', pathStart + 1);
		while (end >= 0) {
			if (end > pathStart + 1 && end < uri.length() - 1) {
				parents.add(uri.substring(0, end));
			}
			end = uri.indexOf('/', end + 1);
		}
		return parents;
	}

}
