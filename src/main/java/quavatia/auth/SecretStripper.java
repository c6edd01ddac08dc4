package quavatia.auth;

import java.util.Set;

import nx.auth.Tokens;
import nx.auth.v01.TokenWithSecret;
import nx.core.utils.NodeUtils;
import nx.sync.Mapper;

/**
 * Maps nodes so that tokens outside the allowed set lose their secret. Every other node is
 * returned unchanged.
 */
final class SecretStripper implements Mapper
{

	private final Set<String> authorizedTokens;

	public Object map(Object o) {
		// The type check uses the node's value, but the original wrapper is what gets returned or
		// replaced.
		final Object node = NodeUtils.getValue(o);
		if (!(node instanceof TokenWithSecret)) {
			// not a token
			return o;
		}

		final TokenWithSecret token = (TokenWithSecret) node;

		// Tokens are matched by their value against the collected token ids.
		if (authorizedTokens.contains(token.getValue())) {
			// no need to replace the secret
			return o;
		}
		
		// replace the token with one stripped of its secret
		return NodeUtils.replaceValue(o, Tokens.stripSecret(token));
	}

	SecretStripper(final Set<String> authorizedTokens) {
		this.authorizedTokens = authorizedTokens;
	}

}
