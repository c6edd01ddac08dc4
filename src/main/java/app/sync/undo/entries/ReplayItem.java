/*
 * Links a PendingVersion to the version to replay; SyncCoordinator matches it to applied versions
 * by identity of the apply item and reads the do statement from the version.
 */
package app.sync.undo.entries;

import nx.versions.nodes.v01.ChainedVersionData;

/**
 * This class stores the replay information for version re-applying processes.
 */
public final class ReplayItem {
	private final PendingVersion applyItem;
	private final ChainedVersionData version;

	public final PendingVersion getApplyItem() {
		return this.applyItem;
	}

	public final ChainedVersionData getVersion() {
		return this.version;
	}

	public ReplayItem(final PendingVersion applyItem, final ChainedVersionData version) {
		this.applyItem = applyItem;
		this.version = version;
	}
}
