package nx.auth.v01;

/**
 * A token together with its secret; a message carrying the secret gets the token's authorization.
 */
public interface TokenWithSecret extends Token {

	/**
	 * The secret itself; Tokens.stripSecret gives the token without it.
	 */
	public String getValue();

}
