/*
 * Decides authorization from the tokens loaded for a node. With no tokens, the node is authorized
 * unless its URI has parents, in which case a parent node must grant the authorization. With
 * tokens, their identifications are collected and TokenMatcher decides, reporting to
 * MissingTokenHandler.
 */
package quavatia.auth;

import java.util.ArrayList;
import java.util.List;

import nx.auth.v01.Token;
import nx.core.Addressable;
import nx.server.auth.AuthorizationCallback;
import nx.server.utils.TokenMatcher;

import one.core.domain.OneClient;

final class TokenListCallback implements TokenCallback {
	final Addressable addressable;
	final AuthorizationCallback callback;
	final String identifier;
	final Token.Authorization authorization;
	final OneClient c;

	TokenListCallback(final Addressable addressable,
			final AuthorizationCallback callback, final String identifier,
			final Token.Authorization authorization, final OneClient c) {
		this.addressable = addressable;
		this.callback = callback;
		this.identifier = identifier;
		this.authorization = authorization;
		this.c = c;
	}

	public void onTokens(final List<Token> tokens) {
		if (tokens.size() == 0) {
			if (!AuthorizationChecks.hasTokenParents(addressable)) {
				callback.onAuthorized();
			} else {
				AuthorizationChecks.checkRequiredToken(addressable, identifier,
						authorization, c, callback);
				return;
			}
			return;
		}

		// The identifications let a no-match report name the tokens that were found;
		// MissingTokenHandler and CauseRelay append to this same list.
		final ArrayList<String> identifications = new ArrayList<String>(tokens.size());
		for (final Token t : tokens) {
			identifications.add(t.getIdentification());
		}

		TokenMatcher.match(identifier, tokens, authorization, new MissingTokenHandler(this, identifications));
		
	}


	public void onError(final Throwable t) {
		callback.onFailure(t);
	}
}
