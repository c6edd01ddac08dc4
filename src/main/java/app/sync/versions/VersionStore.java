/*
 * Extends a network with per-node version chains: listing versions by references or between two
 * versions, reading the current one, checking presence and availability, and storing or removing
 * chained versions.
 */
package app.sync.versions;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.domain.DomainResult;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;

public interface VersionStore extends Network {

	/**
	 * Versions are selected here by a tree reference and a version reference, not by version
	 * objects as in listVersionsBetween.
	 */
	public List<ChainedVersionData> listVersions(final Addressable node, final Reference<?> treeRef,
			final Reference<?> versionRef);

	public List<ChainedVersionData> listVersionsBetween(final Addressable node, final ChainedVersionData from,
			final ChainedVersionData to);

	public ChainedVersionData getCurrentVersion(final Addressable node);

	public boolean hasVersion(final Addressable node);

	public boolean isAvailable(final DomainResult<?> ref);

	public void storeVersion(final Addressable node, final ChainedVersion v);

	/**
	 * Drops the version from the node's chain.
	 */
	public void removeVersion(final Addressable node, final ChainedVersion v);

}
