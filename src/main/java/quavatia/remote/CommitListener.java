/*
 * Extends SyncCallback with one method per commit result: committed with the new version's number
 * and its predecessor, rejected by validation with a message, already known, failed, or in
 * conflict.
 */
package quavatia.remote;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.versions.nodes.v01.ChainedVersionData;

import app.sync.callbacks.SyncCallback;

/**
 * Outcome of one commit.
 */
public interface CommitListener extends SyncCallback {
	void onCommitted(
			final Reference<ChainedVersionData> committedVersion,
			final int versionNumber,
			final Reference<ChainedVersionData> previousVersion);

	void onInvalid(ChainedVersionData node, ValidationMessage message);

	void onVersionAlreadyKnown();

	@Override
	void onFailure(Throwable t);

	void onConflict();
}
