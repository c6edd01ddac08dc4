/*
 * Passes the outcome of the parent-node check back to the callback of the original
 * TokenListCallback. When the parent also finds no matching token, its accepted identifications
 * are appended to those already collected for the child, so one report lists both; for example,
 * child ["a"] plus parent ["b"] gives ["a", "b"].
 */
package quavatia.auth;

import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.server.auth.AuthorizationCallback;

class CauseRelay implements AuthorizationCallback
{
	@Override
	public void onAuthorized() {
		missing.parent.callback.onAuthorized();
	}

	@Override
	public void onUnauthorized(final RemoteInvalidAuthorizationCause cause) {
		if (cause instanceof NoMatchingTokenFound) {
			final NoMatchingTokenFound noMatch = (NoMatchingTokenFound) cause;

			// This changes, in place, the list shared with MissingTokenHandler and
			// TokenListCallback.
			missing.identifiers.addAll(noMatch.identificationOfAcceptedAuthorizations);

			missing.parent.callback.onUnauthorized(new NoMatchingTokenFound(missing.identifiers));
			return;
		}

		missing.parent.callback.onUnauthorized(cause);
	}
	
	@Override
	public void onFailure(final Throwable t) {
		missing.parent.callback.onFailure(t);
	}
	final MissingTokenHandler missing;
	CauseRelay(final MissingTokenHandler missing) {
		super();
		this.missing = missing;
	}
}
