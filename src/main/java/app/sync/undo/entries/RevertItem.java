/*
 * Pairs a version to be reverted permanently with the callback that SyncCoordinator notifies after
 * checking the revert result; the constructor's subscriber becomes that callback.
 */
package app.sync.undo.entries;

import nx.versions.nodes.v01.ChainedVersionData;

/**
 * This class stores the current processing state for revert operations.
 */
public final class RevertItem {
	private final ChainedVersionData version;
	private final RevertCallback callback;

	public ChainedVersionData getVersion() {
		return this.version;
	}

	public RevertCallback getCallback() {
		return this.callback;
	}

	public RevertItem(final ChainedVersionData version, final RevertCallback subscriber) {
		this.version = version;
		this.callback = subscriber;
	}
}
