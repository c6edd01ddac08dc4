package nx.core;

import nx.core.domain.NodeDecorator;

/**
 * Applies a node decorator to a node.
 */
public class Decorations {

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private NodeDecorator decorator;

		public Builder using(final NodeDecorator decorator) {
			this.decorator = decorator;
			return this;
		}

		/**
		 * The node as the decorator gives it back; the node is not taken from a network here.
		 */
		public Object applyTo(final Object node) {
			// Without a using call the decorator is null and this throws NullPointerException.
			return decorator.detach(null, node);
		}
	}
}
