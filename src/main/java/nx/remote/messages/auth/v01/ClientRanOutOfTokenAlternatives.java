/*
 * Stateless authorization-failure cause whose description names the node read from the given
 * message and says the client has no valid tokens left for it.
 */
package nx.remote.messages.auth.v01;

import quavatia.auth.AuthChecks;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;

public class ClientRanOutOfTokenAlternatives implements RemoteInvalidAuthorizationCause {
	private static final long serialVersionUID = 1L;

	public ClientRanOutOfTokenAlternatives() {

	}

	@Override
	public String describe(RemoteMessage message) {
		return "Client has no possible valid tokens left for the node [" + AuthChecks.getNode(message) + "]";
	}
}
