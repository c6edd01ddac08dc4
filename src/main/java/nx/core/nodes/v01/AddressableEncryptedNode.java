/*
 * Holds an encrypted node value as an opaque string next to the URI it is addressed by, so the
 * value can travel while still answering getURI through Addressable.
 */
package nx.core.nodes.v01;

import java.io.Serializable;

import nx.core.Addressable;

/**
 * A node value in encrypted form that keeps its URI.
 */
public class AddressableEncryptedNode implements Addressable, Serializable {

	private static final long serialVersionUID = 1L;

	public String encryptedData;
	/**
	 * getURI returns this as is, and nothing checks it for null.
	 */
	public String uri;

	public AddressableEncryptedNode(final String encryptedData, final String uri) {
		this.encryptedData = encryptedData;
		this.uri = uri;
	}

	public String getEncryptedData() {
		return encryptedData;
	}

	@Override
	public String getURI() {
		return uri;
	}

	@Deprecated
	public AddressableEncryptedNode() {
	}
}
