/*
 * Holds one link of a version chain: a do-statement and undo-statement pair, a version number, an
 * optional reference to the previous version, and a URI. The constructor checks its arguments with
 * assertions, stores them, and then fixes versionHash from all five. hashCode and equals use
 * versionHash in place of the statements, so the statements affect equality only through that
 * stored value. The deprecated no-argument constructor leaves every field at its default, with
 * versionHash at 0.
 */
package nx.versions.nodes.v01;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.persistence.ModifyingStatement;
import nx.versions.nodes.ChainedVersion;

public class ChainedVersionData implements Serializable, ChainedVersion {

	private static final long serialVersionUID = 1L;

	public String uri;

	public Integer versionNumber;
	/**
	 * Null for versions that start a chain; the initial, current and undefined subclasses pass
	 * null here.
	 */
	public Reference<ChainedVersionData> previousVersion;

	public ModifyingStatement doStatement; // setter: constructor
	public ModifyingStatement undoStatement;

	/**
	 * Computed once in the constructor from the fields as they were then, so later writes to the
	 * public fields do not update it.
	 */
	public int versionHash;

	public ChainedVersionData(ModifyingStatement doStatement, ModifyingStatement undoStatement, int versionNumber,
			Reference<ChainedVersionData> previousVersion, String uri) {
		// These checks run only when assertions are enabled; otherwise the arguments are stored
		// unchecked.
		assert doStatement != null : "doStatement must not be null";
		assert doStatement.getHook() != null : "doStatement must define a hook.";

		assert undoStatement != null : "undoStatement must not be null";
		assert versionNumber >= 0 : "VersionNumber must not be negative. Argument passed: " + versionNumber;
		assert uri != null : "uri must not be null";
		assert !uri.isEmpty() : "uri must not be empty";

		this.versionNumber = versionNumber;
		this.doStatement = doStatement;
		this.undoStatement = undoStatement;
		this.uri = uri;
		this.previousVersion = previousVersion;
		// Must run after every field is assigned, because computeHash reads them. Masking with
		// 0xFFFFFFFF keeps all 32 bits, so the stored value equals computeHash().
		versionHash = computeHash() & 0xFFFFFFFF;
	}

	@Override
	public int getVersionNumber() {
		return versionNumber;
	}

	/**
	 * Final, so every subclass takes its hook from the do-statement.
	 */
	@Override
	public final Addressable getHook() {
		return doStatement.getHook();
	}

	@Override
	public ModifyingStatement getDoStatement() {
		return doStatement;
	}

	@Override
	public ModifyingStatement getUndoStatement() {
		return undoStatement;
	}

	@Override
	public String getURI() {
		return uri;
	}

	public Reference<ChainedVersionData> getPreviousVersion() {
		return previousVersion;
	}

	// the statements enter only through versionHash
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((previousVersion == null) ? 0 : previousVersion.hashCode());
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		result = prime * result + versionHash;
		result = prime * result + ((versionNumber == null) ? 0 : versionNumber.hashCode());
		return result;
	}

	/**
	 * Uses the same multiply-by-31 scheme as hashCode but also folds in both statements. For a
	 * single field h, the result is 31*1+h.
	 */
	private int computeHash() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((doStatement == null) ? 0 : doStatement.hashCode());
		result = prime * result + ((previousVersion == null) ? 0 : previousVersion.hashCode());
		result = prime * result + ((undoStatement == null) ? 0 : undoStatement.hashCode());

		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		result = prime * result + ((versionNumber == null) ? 0 : versionNumber.hashCode());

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
		ChainedVersionData other = (ChainedVersionData) obj;
		if (previousVersion == null) {
			if (other.previousVersion != null)
				return false;
		} else if (!previousVersion.equals(other.previousVersion))
			return false;
		if (uri == null) {
			if (other.uri != null)
				return false;
		} else if (!uri.equals(other.uri))
			return false;
		// Versions whose statements hash differently are unequal here, even when URI, number and
		// previous version all match.
		if (versionHash != other.versionHash)
			return false;
		if (versionNumber == null) {
			if (other.versionNumber != null)
				return false;
		} else if (!versionNumber.equals(other.versionNumber))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "NxVersions.aVersion().atUri(" + uri + ").withVersionNumber(" + versionNumber
				+ ").andPreviousVersion(" + previousVersion + ").ofStatement(" + getDoStatement().toString() + ")";
	}

	@Deprecated
	public ChainedVersionData() {
	}

	@Override
	public Object getPayload() {
		// The payload is the do-statement, the same object that getDoStatement returns.
		return getDoStatement();
	}
}
