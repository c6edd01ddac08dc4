package nx.server.auth;

import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;

/**
 * Receives the outcome of one authorization check.
 */
public interface AuthorizationCallback {

	public void onAuthorized();

	/**
	 * A refusal comes here with its cause. An error while checking goes to onFailure instead.
	 */
	public void onUnauthorized(RemoteInvalidAuthorizationCause cause);

	public void onFailure(Throwable t);

}
