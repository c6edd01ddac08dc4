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
	 * Whether the node is only a reference, so that its value is not defined where it is found.
	 */
	public static boolean isUndefined(final Addressable node) {
		// Any Reference counts, whatever the network holds under its URI.
		return node instanceof Reference;
	}

	public static <GType> Reference<GType> referenceOf(final Addressable node) {
		// Keeps only the node's URI.
		return NodeReferences.reference(node);
	}

}
