package quavatia.remote;

import java.util.List;

import nx.core.utils.lighttree.LightNode;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;

import quavatia.callbacks.SyncCallback;

/**
 * Receives fetched versions, or onNoVersions when there are none.
 */
public interface VersionListener extends SyncCallback {

	void onVersions(
			List<ChainedVersionData> chainedVersions,
			List<LightNode<VersionedNode>> commits);

	void onNoVersions();

}
