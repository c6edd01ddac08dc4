package nx.auth;

import nx.auth.v01.Token;

/**
 * The public part of a token: what it permits and whom it identifies.
 */
public interface TokenWithoutSecret {

	public Token.Authorization getAuthorization();

	/**
	 * May be null; TokenFactory.create and StoreSeedTarget leave it null.
	 */
	public String getIdentification();

}
