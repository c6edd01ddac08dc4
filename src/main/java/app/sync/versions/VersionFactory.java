package app.sync.versions;

import app.sync.stores.DefaultVersionStore;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.domain.Tree;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.CurrentVersionData;
import nx.versions.nodes.v01.InitialVersionData;

/**
 * Static factories for version stores and for the initial and current version markers of a node.
 */
public class VersionFactory {

	/**
	 * Returns the default version store.
	 * 
	 * @param network
	 *            The network to use.
	 * @param tree
	 *            The tree to use.
	 * @return A version store.
	 */
	public static VersionStore createStore(final Network network, final Tree<? extends Addressable> tree) {
		return new DefaultVersionStore(network, tree);
	}

	/**
	 * Returns the default version store with the default tree.
	 * 
	 * @param network
	 *            The network to use.
	 * @return A version store.
	 */
	public static VersionStore createStoreWithDefaultTree(final Network network) {
		return VersionFactory.createStore(network, VersionUtils.createInternalTree());
	}

	/**
	 * Returns the default version store with the default network and the
	 * default tree.
	 * 
	 * @return A version store.
	 */
	public static VersionStore createDefaultStore() {
		return VersionFactory.createStore(NodeReferences.defaultNetwork(), VersionUtils.createInternalTree());
	}

	/**
	 * Both markers hold only the node's reference, not the node itself.
	 */
	public static ChainedVersionData initialVersion(final Addressable addressable) {
		return new InitialVersionData(NodeReferences.referenceOf(addressable));
	}

	public static ChainedVersionData currentVersion(final Addressable addressable) {
		return new CurrentVersionData(NodeReferences.referenceOf(addressable));
	}
}
