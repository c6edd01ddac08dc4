package nx.core;

/**
 * Turns a node into an Addressable with the help of a network.
 */
public class AddressableResolver {

	public static NodeReferences.AddressableOf toAddressable(final Object node) {
		// Same as Addressables.wrap; nothing is resolved until in is run.
		return NodeReferences.addressable(node);
	}

}
