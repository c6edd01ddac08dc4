package nx.core;

import nx.core.decorators.v01.AddressableValue;

/**
 * Creates Addressable nodes.
 */
public class Nodes {

	/**
	 * The URI of the empty node.
	 */
	public static final String EMPTY_URI = "http://localhost/nx/empty";

	public static Wrap wrap(final Object value) {
		return new Wrap(value);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * A node without a value that stands for a node not defined yet.
	 */
	public static Addressable empty() {
		// Each call builds a new node. Every empty node has EMPTY_URI and a null value.
		return new AddressableValue<Object>(EMPTY_URI, null);
	}

	public static class Wrap {
		private final Object value;

		Wrap(final Object value) {
			this.value = value;
		}

		/**
		 * The value if it is Addressable already, else the value under the URI.
		 */
		public Addressable atUri(final String uri) {
			// An Addressable value is returned as it is, and the uri argument is then ignored.
			if (value instanceof Addressable) {
				return (Addressable) value;
			}
			return new AddressableValue<Object>(uri, value);
		}
	}

	public static class Builder {
		private String name;

		public Builder name(final String name) {
			this.name = name;
			return this;
		}

		/**
		 * A node with the name as value under the URI.
		 */
		public AddressableValue<String> uri(final String uri) {
			// If name() was never called, the node holds null as its value.
			return new AddressableValue<String>(uri, name);
		}
	}
}
