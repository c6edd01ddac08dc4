package nx.core.utils;

import common.decoration.Decorator;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.decorators.v01.AddressableValue;
import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.internal.ResolveStatement;
import nx.core.nodes.v01.Reference;

/**
 * Helpers for nodes: their values, decorations and whether they are nodes or references.
 */
public class NodeUtils {

	/**
	 * The value a decorated node carries, or the node itself.
	 */
	public static Object getValue(final Object node) {
		return node instanceof Decorator ? ((Decorator) node).getDecoratedValue() : node;
	}

	/**
	 * The node with a new value under the same URI; a node that is not decorated is replaced by
	 * the value.
	 */
	public static Object replaceValue(final Object node, final Object value) {
		// Keeps a temporary decorator temporary; an Addressable value skips this branch and is
		// handled by the checks below.
		if (node instanceof TemporaryAddressableDecorator && !(value instanceof Addressable)) {
			return new TemporaryAddressableDecorator<Object>(((Addressable) node).getURI(), value);
		}
		// Both checks are needed: the URI is read from the node, and only decorated nodes get
		// rewrapped.
		if (node instanceof Decorator && node instanceof Addressable) {
			return new AddressableValue<Object>(((Addressable) node).getURI(), value);
		}
		// A node that is not an addressable decoration is replaced outright, and any URI it had is
		// not carried over.
		return value;
	}

	public static boolean isAddressable(final Object node) {
		return node instanceof Addressable;
	}

	public static Addressable asAddressable(final Object node) {
		if (!(node instanceof Addressable)) {
			throw new IllegalArgumentException("Node [" + node + "] is not Addressable.");
		}
		return (Addressable) node;
	}

	/**
	 * Whether the node is a node itself and not only a reference to one.
	 */
	public static boolean isStored(final Object node) {
		// Anything that is not a Reference counts as stored, including null.
		return !(node instanceof Reference);
	}

	/**
	 * Whether the node is only a reference to a node.
	 */
	public static boolean isLinked(final Object node) {
		return node instanceof Reference;
	}

	public static Select select(final Object node) {
		return new Select(node);
	}

	public static class Select {
		private final Object node;

		/**
		 * Package-private; instances come from NodeUtils.select.
		 */
		Select(final Object node) {
			this.node = node;
		}

		/**
		 * The node as the network holds it.
		 */
		public Object from(final Network network) {
			// Goes through a ResolveStatement, so the result is null when the node is not defined.
			return network.execute(new ResolveStatement<Object>(node));
		}
	}
}
