package sync.cache;

import java.util.ArrayList;
import java.util.List;

import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.AuthorizationToken;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;
import quavatia.remote.VersionListener;

/**
 * Handles the versions received for a node and forwards only those which are
 * newer than the last known version to the {@link FetchCallback}.
 */
class VersionListHandler implements VersionListener {

	private final Reference<?> reference;

	private final FetchCallback callback;

	final SyncConnector owner;

	/**
	 * This creates a new VersionListHandler which wraps the received callback.
	 *
	 * @param target
	 *            Is the target node for which versions are asked.
	 * @param callback
	 *            Is the listener that has to be notified whenever a remote
	 *            version arrives.
	 */
	public VersionListHandler(final SyncConnector owner,
			final Reference target, final FetchCallback callback) {
		this.owner = owner;
		this.reference = target;
		this.callback = callback;
	}

	@Override
	public void onVersions(final List<ChainedVersionData> versions,
			final List<TreeNode<VersionedNode>> resolvedChildren) {
		// May be null when the node has no cached version; then every received version is
		// forwarded.
		final ChainedVersion lastKnownVersion = this.owner.syncWorker.getReleaseLock().getVersion(reference.getURI());
		
		// The list is already known only when none of its versions is newer than the last known
		// one; with last known 5 and received [5, 6], version 6 is forwarded below.
		boolean known = lastKnownVersion != null && versions.size() > 0;
		for (final ChainedVersion instance : versions) {
			known = known && instance.getVersionNumber() <= lastKnownVersion.getVersionNumber();
		}
		if (known) {
			this.callback.onAlreadyKnown();
			return; // EARLY EXIT!
		}

		// Keep only versions newer than the last known one.
		final List<ChainedVersionData> result = new ArrayList<ChainedVersionData>(versions.size());
		for (final ChainedVersionData instance : versions) {

			// Versions not newer than the last known one are dropped.
			if (lastKnownVersion != null && lastKnownVersion.getVersionNumber() >= instance.getVersionNumber()) {
				continue; // SKIP!
			}

			result.add(instance);
		}

		// An empty received list ends here as up to date.
		if (result.size() == 0) {
			this.callback.onUpToDate();
		}
		else {
			this.callback.onVersions(result, resolvedChildren);
		}
	}

	@Override
	public void onFailure(final Throwable error) {
		this.callback.onFailure(error);
	}

	@Override
	public void onUnauthorized(AuthorizationToken token, String message)
	{
		this.callback.onUnauthorized(token, message);
	}

	/* Forwards that there are no new versions. */
	@Override
	public void onUpToDate() {
		this.callback.onUpToDate();
	}
}
