package nx.auth;

import nx.auth.v01.TokenWithSecret;
import nx.auth.v01.TokenWithoutSecretData;

/**
 * Static helpers on tokens.
 */
public class Tokens {

	/**
	 * The same token without its secret.
	 */
	public static Object stripSecret(final TokenWithSecret token) {
		// Only authorization and identification are carried over; the secret value is not.
		return new TokenWithoutSecretData(token.getAuthorization(), token.getIdentification());
	}

}
