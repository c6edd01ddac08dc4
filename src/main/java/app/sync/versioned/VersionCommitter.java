package app.sync.versioned;

import quavatia.remote.CommitListener;

import app.sync.versions.VersionStore;

import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.VersionConflictType;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * Checks a client version against the server and validates its statement without applying it, so
 * the caller decides whether to execute.
 */
public class VersionCommitter {

	private final VersionStore network;
	private final VersionConflictChecker conflictChecker;

	public VersionCommitter(final VersionStore network) {
		this.network = network;
		this.conflictChecker = new VersionConflictChecker(network);
	}

	/**
	 * check whether a version from the client can be committed on the server
	 * 
	 * @param clientVersion
	 * @param serverVersion
	 * @param callback
	 * @return true if the version has no conflict and its statement validates
	 */
	public boolean commitVersion(final ChainedVersionData clientVersion, final RelativeVersionData serverVersion,
			final CommitListener callback) {
		assert clientVersion != null : "Version should not be <null>.";
		assert (clientVersion.getDoStatement() != null) : "Committed version [" + clientVersion
				+ "] must define a doStatement (and not <null>).";
		assert callback != null : "Callback must not be <null> for committing version [" + clientVersion + "].";

		// Both conflict kinds end the same way: onConflict fires and nothing is validated, so the
		// statement never runs against a diverged history.
		final VersionConflictType conflictType = this.conflictChecker.checkConflict(clientVersion, serverVersion);

		if (conflictType == VersionConflictType.WRONG_VERSION_ON_SERVER) {
			callback.onConflict();
			return false;
		} else if (conflictType == VersionConflictType.TOO_OLD_VERSION_ON_SERVER) {
			callback.onConflict();
			return false;
		} else {

			assert (conflictType == VersionConflictType.NO_CONFLICT);

			// validate the statement against the server
			final ValidationMessage result = clientVersion.getDoStatement().validate(this.network);

			// At most one callback fires per call, and a true result fires none, leaving the
			// success notice to the caller.
			if (ValidationMessages.isError(result)) {
				callback.onInvalid(clientVersion, result);
				return false;
			}

			return true;
		}

	}
}
