package nx.core;

import nx.core.nodes.v01.Reference;

/**
 * Helpers for Addressable nodes.
 */
public class Addressables {

	/**
	 * The node if it is Addressable, else the node under the URI a network gives it.
	 */
	public static NodeReferences.AddressableOf wrap(final Object node) {
		return NodeReferences.addressable(node);
	}

	/**
	 * Whether the node is the empty node that stands for a node not defined yet.
	 */
	public static boolean isUndefined(final Addressable node) {
		return Nodes.EMPTY_URI.equals(node.getURI());
	}

	public static <GType> Reference<GType> referenceOf(final Addressable node) {
		return NodeReferences.toReference(node);
	}

}
