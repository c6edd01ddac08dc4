/*
 * Receives the result of TokenMatcher for a node's tokens. A match authorizes directly. A missing
 * match or insufficient authorization is reported at once when the node's URI has no parents.
 * Otherwise the required token is checked on the parent node from the last entry of
 * Uris.getParents, and CauseRelay merges that outcome.
 */
package quavatia.auth;

import java.util.ArrayList;

import quavatia.authorization.AuthorizationListener;

import nx.auth.v01.Token;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.remote.messages.auth.v01.TokenHasInsufficientAuthorization;

class MissingTokenHandler implements AuthorizationListener
{
	@Override
	public void onAuthorized() {
		parent.callback.onAuthorized();
	}

	@Override
	public void onNoMatchingToken() {
		// report that no token matched
		reportCause(new NoMatchingTokenFound(identifiers));
	}

	@Override
	public void onInsufficientAuthorization(final Token.Authorization insufficient) {
		// The cause carries both the requested authorization and the insufficient one that the
		// token holds.
		reportCause(new TokenHasInsufficientAuthorization(parent.authorization, insufficient));
	}
	
	private void reportCause(final RemoteInvalidAuthorizationCause cause) {
		if (!AuthorizationChecks.hasTokenParents(parent.addressable)) {
			parent.callback.onUnauthorized(cause);
		
		} else {
			AuthorizationChecks.checkRequiredToken(parent.addressable,parent.identifier, parent.authorization, parent.c, 
					new CauseRelay(this));
			return;
		}
	}

	final ArrayList identifiers;
	final TokenListCallback parent;

	MissingTokenHandler(final TokenListCallback parent, final ArrayList identifiers) {
		super();
		this.parent = parent;
		this.identifiers = identifiers;
	}
}
