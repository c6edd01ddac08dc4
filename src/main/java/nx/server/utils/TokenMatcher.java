package nx.server.utils;

import java.util.List;

import quavatia.authorization.AuthorizationListener;

import nx.auth.v01.Token;
import nx.auth.v01.TokenWithSecret;

/**
 * Finds the token whose secret a message carries among the tokens of a node.
 */
public class TokenMatcher {

	/**
	 * Authorized if a token with the given secret grants the required authorization; insufficient
	 * if tokens with the secret exist but none grants it; otherwise no match.
	 */
	public static void match(final String secret, final List<Token> tokens, final Token.Authorization required,
			final AuthorizationListener listener) {
		// Holds the authorization of the last matching token that did not grant the required one.
		Token.Authorization insufficient = null;
		for (final Token t : tokens) {
			// Tokens without a secret never match. A null secret matches no token.
			if (!(t instanceof TokenWithSecret) || !((TokenWithSecret) t).getValue().equals(secret)) {
				continue;
			}
			if (grants(t.getAuthorization(), required)) {
				// The first matching token that grants the required authorization wins.
				listener.onAuthorized();
				return;
			}
			insufficient = t.getAuthorization();
		}
		if (insufficient != null) {
			listener.onInsufficientAuthorization(insufficient);
			return;
		}
		listener.onNoMatchingToken();
	}

	private static boolean grants(final Token.Authorization given, final Token.Authorization required) {
		// READWRITE grants any requirement. Any other authorization grants only itself.
		return given == Token.Authorization.READWRITE || given == required;
	}

}
