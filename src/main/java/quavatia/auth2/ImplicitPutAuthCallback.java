/*
 * Relays the token check made when an appended node does not exist yet: success and failure reach
 * the conflict check's callback unchanged, while any refusal is replaced by
 * NoAuthorizationForImplicitPut, dropping the original cause.
 */
package quavatia.auth2;

import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;
import nx.remote.messages.auth.v01.NoAuthorizationForImplicitPut;
import nx.server.auth.AuthorizationCallback;

class ImplicitPutAuthCallback implements AuthorizationCallback {

	
	final AppendConflictCheck owner;
	
	ImplicitPutAuthCallback(final AppendConflictCheck owner){
		this.owner = owner;
	}
	
	@Override
	public void onUnauthorized(
			RemoteInvalidAuthorizationCause cause) {
		owner.callback.onUnauthorized(new NoAuthorizationForImplicitPut());
	}

	@Override
	public void onFailure(Throwable cause) {
		owner.callback.onFailure(cause);
	}

	@Override
	public void onAuthorized() {
		owner.callback.onAuthorized();
	}

}
