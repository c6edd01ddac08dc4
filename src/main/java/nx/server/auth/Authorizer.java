package nx.server.auth;

import nx.remote.messages.AuthorizedRemoteNetworkMessage;

import one.core.domain.OneClient;

/**
 * Decides whether one message may run, loading what it needs through the given client.
 */
public interface Authorizer {

	/**
	 * The answer comes through the callback, so it may arrive after this returns.
	 */
	public void authorize(AuthorizedRemoteNetworkMessage message, OneClient client, AuthorizationCallback callback);

}
