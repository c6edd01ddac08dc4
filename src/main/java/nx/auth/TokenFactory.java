/*
 * Builds TokenData values; the value and authorization a caller passes are used as given.
 */
package nx.auth;

import nx.auth.v01.Token;
import nx.auth.v01.TokenData;
import nx.auth.v01.TokenWithSecret;

/**
 * Creates tokens with their secret.
 */
public class TokenFactory {

	public static TokenWithSecret create(final String value, final Token.Authorization authorization) {
		// Made without identification, which stays null.
		return new TokenData(value, authorization, null);
	}

	/**
	 * Returns a new token with the same value and authorization and the given identification; the
	 * passed token is not changed.
	 */
	public static TokenWithSecret withIdentification(final TokenWithSecret token, final String identification) {
		return new TokenData(token.getValue(), token.getAuthorization(), identification);
	}

}
