/*
 * Passes each of the three authorization outcomes unchanged to the wrapped callback;
 * AppendInsertAuthorizer wraps its caller's callback in it when the committed statement is an
 * append.
 */
package quavatia.auth2;

import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;
import nx.server.auth.AuthorizationCallback;

class AppendAuthCallback implements AuthorizationCallback {
	final AppendInsertAuthorizer owner;
final AuthorizationCallback delegate;
	AppendAuthCallback(final AppendInsertAuthorizer owner, final AuthorizationCallback delegate) {

		this.owner = owner;
		this.delegate = delegate;
	}

	@Override
	public void onAuthorized() {
		delegate.onAuthorized();

	}

	@Override
	public void onUnauthorized(RemoteInvalidAuthorizationCause cause) {
		delegate.onUnauthorized(cause);
	}

	@Override
	public void onFailure(Throwable reason) {
		delegate.onFailure(reason);
	}

}
