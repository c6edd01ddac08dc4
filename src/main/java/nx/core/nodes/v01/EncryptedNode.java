/*
 * Wraps the encrypted string of a node value with no URI, so unlike AddressableEncryptedNode it is
 * not Addressable.
 */
package nx.core.nodes.v01;

import java.io.Serializable;

/**
 * A node value in encrypted form.
 */
public class EncryptedNode implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given.
	 */
	public String encryptedData;

	public EncryptedNode(final String encryptedData) {
		this.encryptedData = encryptedData;
	}

	public String getEncryptedData() {
		return encryptedData;
	}

	@Deprecated
	public EncryptedNode() {
	}
}
