/*
 * Pairs a node's serialized string with its URI, so the serialized form can be used wherever an
 * Addressable is expected.
 */
package nx.core.nodes.v01;

import java.io.Serializable;

import nx.core.Addressable;

/**
 * A node value in serialized form that keeps its URI.
 */
public class AddressableSerializedNode implements Addressable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Opaque text that the class neither parses nor validates.
	 */
	public String data;
	public String uri;

	public AddressableSerializedNode(final String data, final String uri) {
		this.data = data;
		this.uri = uri;
	}

	public String getData() {
		return data;
	}

	@Override
	public String getURI() {
		return uri;
	}

	@Deprecated
	public AddressableSerializedNode() {
	}
}
