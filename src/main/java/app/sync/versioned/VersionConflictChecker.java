package app.sync.versioned;

import java.util.List;

import app.sync.versions.VersionFactory;
import app.sync.versions.VersionStore;
import app.sync.versions.VersionUtils;

import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;
import nx.sync.VersionConflictType;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * Sorts a committed version's relative base into no conflict, a mismatch, or a base no longer kept
 * on the server.
 */
public class VersionConflictChecker {

	private final VersionStore network;

	public VersionConflictChecker(final VersionStore network) {
		this.network = network;
	}

	/**
	 * test the version [baseVersion] against the conflict-version
	 * [conflictVersion].
	 * 
	 * @param baseVersion
	 * @param conflictVersion
	 * @return
	 * 
	 * 		Possible results: <br/>
	 *         - the version the conflictVersion refers to is no longer available on the server (TOO_OLD_VERSION_ON_SERVER) <br/>
	 *         - conflictVersion doesn't match the version on the server (WRONG_VERSION_ON_SERVER)<br/>
	 *         - conflictVersion matches the version on the server (NO_CONFLICT) <br/>
	 */

	public VersionConflictType checkConflict(final ChainedVersion baseVersion, final RelativeVersionData conflictVersion) {
		final ChainedVersionData serverVersion = loadLatest(NodeReferences.referenceTo(baseVersion.getHook()));

		// A node with no server history accepts any version, since there is nothing to conflict
		// with.
		if (serverVersion == null) {
			// no version of this node on the server yet
			return VersionConflictType.NO_CONFLICT;
		}

		if (conflictVersion == null) {
			return VersionConflictType.NO_CONFLICT;
		} 

		final int deltaToConflictVersion = conflictVersion.getDelta();
		final Reference<ChainedVersionData> baseVersionReference = conflictVersion.getBaseVersion();

		if (!VersionUtils.isUndefinedReference(baseVersionReference)) {

			// A delta of 0 means the client claims the latest server version as its base.
			if (deltaToConflictVersion == 0) {
				// check if the most recent version from the server equals the
				// version the committed statement wants to match
				return compareReferences(baseVersionReference, NodeReferences.referenceTo(serverVersion));

			} else {

				// likewise - check that the committed statement matches the
				// version on the server - in case the conflict version is
				// actually available

				final ChainedVersionData baseVersionOnServer = loadAtDelta(NodeReferences.referenceTo(baseVersion.getHook()),
						baseVersionReference, deltaToConflictVersion);
				final boolean baseVersionOnServerExists = baseVersionOnServer != null;

				if (!baseVersionOnServerExists) {
					return VersionConflictType.TOO_OLD_VERSION_ON_SERVER;
				} else {
					return compareReferences(baseVersionReference, NodeReferences.referenceTo(baseVersionOnServer));
				}
			}
		} else {
			// the base version is not defined.
			//
			// as we don't have a base version
			// we have to compare the statement-version with the server version

			final Reference<ChainedVersionData> initialVersionReference = NodeReferences.referenceTo(VersionFactory
					.initialVersion(baseVersion.getHook()));

			final ChainedVersionData initialVersionOnServer = loadAtDelta(NodeReferences.referenceTo(baseVersion.getHook()),
					initialVersionReference, deltaToConflictVersion);
			final boolean initialVersionOnServerExists = initialVersionOnServer != null;

			if (!initialVersionOnServerExists) {
				return VersionConflictType.TOO_OLD_VERSION_ON_SERVER;
			} else {
				return compareReferences(initialVersionReference, NodeReferences.referenceTo(initialVersionOnServer));
			}
		}
	}

	private VersionConflictType compareReferences(final Reference<ChainedVersionData> baseVersionReference,
			final Reference<ChainedVersionData> nextVersionReference) {

		if (!(baseVersionReference.equals(nextVersionReference))) {
			// version that was committed on client doesn't match the version on
			// server
			return VersionConflictType.WRONG_VERSION_ON_SERVER;
		}

		return VersionConflictType.NO_CONFLICT;
	}


	private ChainedVersionData loadLatest(final Reference<?> nodeReference) {
		final ChainedVersionData latestVersion;

		if (network.hasVersion(nodeReference)) {
			latestVersion = network.getCurrentVersion(NodeReferences.referenceTo(nodeReference));
		} else {
			latestVersion = null;
		}
		return latestVersion;
	}

	private final ChainedVersionData loadAtDelta(final Reference<?> nodeReference,
			final Reference<ChainedVersionData> returnTo,
			final int deltaToReturnTo) {

		// The list runs oldest first from returnTo to the current version, so the version delta
		// steps before the current one is at size-1-delta; a list of 2 entries gives null for delta 2.
		assert (deltaToReturnTo >= 0) : "Delta must be greater or equal 0.";

		final List<ChainedVersionData> allVersions = network.listVersions(nodeReference, returnTo,
				NodeReferences.referenceTo(VersionFactory.currentVersion(nodeReference)));

		final int indexOfVersion = (allVersions.size() - 1) - deltaToReturnTo;

		if (indexOfVersion < 0) {
			return null;
		} else {
			return allVersions.get(indexOfVersion);
		}
	}

}
