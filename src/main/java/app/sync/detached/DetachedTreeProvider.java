package app.sync.detached;

import app.sync.versions.VersionStore;

import nx.core.Addressable;
import nx.core.Decorations;
import nx.core.NodeReferences;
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

		// now add the children of the loaded root again, passed through the detaching decorator
		// (adding the root itself would make it its own child)
		Tree<Addressable> cutDownTree = noChildrenLoadedTree;
		for (final Object child : NodeReferences.children().of(loadedTree)) {
			cutDownTree = cutDownTree.withChild(Decorations.builder().using(decorator).applyTo(child));
		}

		return cutDownTree;
	}

}
