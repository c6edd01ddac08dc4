/*
 * Forwards every authorization outcome unchanged to the wrapped callback; checkParents wraps the
 * caller's callback in it before checking the parent node.
 */
package quavatia.auth;

import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;
import nx.server.auth.AuthorizationCallback;

final class DelegatingAuthCallback implements AuthorizationCallback {
	@Override
	public void onUnauthorized(final RemoteInvalidAuthorizationCause cause) {
		callback.onUnauthorized(cause);
	}

	@Override
	public void onFailure(final Throwable t) {
		callback.onFailure(t);
	}
	@Override
	public void onAuthorized() {
		callback.onAuthorized();
	}
	final AuthorizationCallback callback;
	
	DelegatingAuthCallback(final AuthorizationCallback callback) {
		super();
		this.callback = callback;
	}
}
