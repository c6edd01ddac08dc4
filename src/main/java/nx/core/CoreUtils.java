package nx.core;

import nx.core.domain.DomainResult;
import nx.core.domain.Tree;
import nx.core.internal.NodeResult;

/**
 * Helpers of the core network.
 */
public class CoreUtils {

	/**
	 * Debug output is switched on with the system property nx.debug=true.
	 */
	public static boolean isDebugMode() {
		// True only for the text true, in any case; read on each call.
		return Boolean.getBoolean("nx.debug");
	}

	public static boolean isEmptyNode(final Object node) {
		return node instanceof Addressable && Nodes.EMPTY_URI.equals(((Addressable) node).getURI());
	}

	/**
	 * The value inside a result; a result that carries no other value is returned itself.
	 */
	@SuppressWarnings("unchecked")
	public static <GType> GType unwrap(final DomainResult<GType> result) {
		if (result instanceof NodeResult) {
			return ((NodeResult<GType>) result).getValue();
		}
		// Any other result is cast unchecked, so a wrong type fails only where it is used.
		return (GType) result;
	}

	/**
	 * A tree with the node as root in a new network.
	 */
	public static Tree<?> newTree(final Object root) {
		return NodeReferences.tree().root(root).build();
	}

}
