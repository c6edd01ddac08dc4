package app.sync.detached;

import app.sync.versions.VersionStore;

import nx.core.Addressable;
import nx.core.Decorations;
import nx.core.domain.NodeDecorator;
import nx.core.domain.Tree;
import nx.sync.TreeResolver;

/**
 * Resolves a node's tree so that only the requested node stays loaded and every other addressable
 * node in the root's subtree is swapped for a reference.
 */
public class DetachedTreeProvider implements TreeResolver {

	@Override
	public Tree<Addressable> resolveTree(final Addressable nodeToLoad, final VersionStore network) {
		// resolve a tree for a certain node on a certain network
		final Tree<Addressable> loadedTree = nx.persistence.TreeLoader.loadTree(nodeToLoad, network);

		// create a decorator that replaces the loaded nodes by references to them,
		// except for the node to load itself
		final NodeDecorator decorator = new DetachingDecorator(this, nodeToLoad);

		// get rid of the children that are to be loaded now
		final Tree<Addressable> noChildrenLoadedTree = loadedTree.withoutChildren();

		// now add the root of the loaded tree again, passed through the detaching decorator
		final Tree<Addressable> cutDownTree = noChildrenLoadedTree.withChild(Decorations.builder().using(decorator).applyTo(
				loadedTree.getRoot()));

		return cutDownTree;
	}

}
