/*
 * Pairs a new version with the relative version it is based on.
 */
package quavatia.remote;

import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public interface ValidationStep {
	public ChainedVersionData getVersion();

	public RelativeVersionData getRelativeVersion();
}
