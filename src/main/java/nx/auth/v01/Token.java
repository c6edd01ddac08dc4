package nx.auth.v01;

import nx.auth.TokenWithoutSecret;

/**
 * A token stored as a child node of the node it grants access to.
 */
public interface Token extends TokenWithoutSecret {

	/**
	 * What a token permits: reading, writing, or both.
	 */
	public enum Authorization {

		/**
		 * READWRITE grants both; StoreSeedTarget gives it to every seed token.
		 */
		READONLY, WRITEONLY, READWRITE;

	}

}
