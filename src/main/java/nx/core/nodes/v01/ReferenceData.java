/*
 * A plain URI holder whose equality follows the URI alone, matching any Reference implementation
 * and not only this class.
 */
package nx.core.nodes.v01;

import java.io.Serializable;

/**
 * A reference that holds only the URI; it equals any Reference with the same URI.
 */
public class ReferenceData<GType> implements Reference<GType>, Serializable {

	private static final long serialVersionUID = 1L;

	public String uri;

	public ReferenceData(final String uri) {
		this.uri = uri;
	}

	@Override
	public String getURI() {
		return uri;
	}

	@Override
	public int hashCode() {
		// A null URI hashes to 31, and uri "a" gives 31 + 97 = 128, so equal URIs always give
		// equal hashes.
		return 31 + ((uri == null) ? 0 : uri.hashCode());
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		// Compares against any Reference through getURI, so a different Reference class with the
		// same URI counts as equal here.
		if (!(obj instanceof Reference))
			return false;
		final String other = ((Reference<?>) obj).getURI();
		return uri == null ? other == null : uri.equals(other);
	}

	@Override
	public String toString() {
		return "Nx.reference(\"" + uri + "\")";
	}

	@Deprecated
	public ReferenceData() {
	}
}
