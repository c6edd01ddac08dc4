package nx.core;

import nx.core.domain.Tree;
import nx.core.internal.ResolveStatement;

/**
 * Finds nodes of a tree by URI.
 */
public class NodeIndex {

	private final Tree<?> tree;

	private NodeIndex(final Tree<?> tree) {
		this.tree = tree;
	}

	public static NodeIndex of(final Tree<?> tree) {
		return new NodeIndex(tree);
	}

	/**
	 * The node under the URI in the tree's network, as Addressable; null when it is not defined.
	 */
	public Addressable findByUri(final String uri) {
		final Object node = tree.getNetwork().execute(new ResolveStatement<Object>(NodeReferences.reference(uri)));
		// The URI is passed in, so a non-Addressable node is wrapped without a second statement.
		return node == null ? null : NodeReferences.addressable(node, uri);
	}

}
