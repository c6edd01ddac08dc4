/*
 * Wraps a node value's serialized text with no URI; AddressableSerializedNode is the form that
 * keeps one.
 */
package nx.core.nodes.v01;

import java.io.Serializable;

/**
 * A node value in serialized form.
 */
public class SerializedNode implements Serializable {

	private static final long serialVersionUID = 1L;

	public String data;

	public SerializedNode(final String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}

	@Deprecated
	public SerializedNode() {
	}
}
