package quavatia.remote;

import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.VersionConflictType;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * pairIndex in each report is a position in the list passed to validate.
 */
public interface ValidationResultListener {
	void onValidated();

	void onConflict(int pairIndex, VersionConflictType conflict);

	/**
	 * The version at pairIndex that did not validate, with the message for it.
	 */
	void onInvalid(
			int pairIndex,
			ChainedVersionData newVersion,
			ValidationMessage msg);

}
