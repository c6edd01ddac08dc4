/*
 * Describes a version as a signed offset from a base version reference. Equality and hashing use
 * both the base reference and the delta, so instances built from equal references with the same
 * delta match as map keys.
 */
package nx.versions.nodes.v01;

import java.io.Serializable;

import nx.core.nodes.v01.Reference;

public class RelativeVersionData implements Serializable {

	private static final long serialVersionUID = 1L;

	public Reference<ChainedVersionData> baseVersion;
	/**
	 * The offset from the base; its sign and range are not checked.
	 */
	public int delta;

	public RelativeVersionData(Reference<ChainedVersionData> baseVersion, int delta) {
		// Enforced only when assertions are enabled; the deprecated constructor leaves the base
		// null.
		assert baseVersion != null : "baseVersion should not be null.";
		this.baseVersion = baseVersion;
		this.delta = delta;
	}

	@Deprecated
	public RelativeVersionData() {
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((baseVersion == null) ? 0 : baseVersion.hashCode());
		// For example, a null base with delta 2 gives 31*1+0=31, then 31*31+2=963.
		result = prime * result + delta;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RelativeVersionData other = (RelativeVersionData) obj;
		if (baseVersion == null) {
			if (other.baseVersion != null)
				return false;
		} else if (!baseVersion.equals(other.baseVersion))
			return false;
		if (delta != other.delta)
			return false;
		return true;
	}

	public Reference<ChainedVersionData> getBaseVersion() {
		return baseVersion;
	}

	public int getDelta() {
		return delta;
	}

	@Override
	public String toString() {
		return "RelativeVersion [baseVersion=" + baseVersion + ", delta=" + delta + "]";
	}
}
