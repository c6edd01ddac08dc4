package quavatia.remote;

import java.util.List;

import nx.core.utils.lighttree.TreeNode;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;

import app.sync.callbacks.SyncCallback;

/**
 * Receives fetched versions, or onUpToDate when there are none.
 */
public interface VersionListener extends SyncCallback {

	void onVersions(
			List<ChainedVersionData> chainedVersions,
			List<TreeNode<VersionedNode>> commits);

	void onUpToDate();

}
