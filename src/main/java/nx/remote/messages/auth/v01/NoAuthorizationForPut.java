/*
 * Stateless authorization-failure cause stating that the supplied secret does not permit inserting
 * new nodes; the rejected node is read from the message when describing.
 */
package nx.remote.messages.auth.v01;

import quavatia.auth.AuthChecks;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;

public class NoAuthorizationForPut implements RemoteInvalidAuthorizationCause {
	private static final long serialVersionUID = 1L;

	public NoAuthorizationForPut() {

	}

	@Override
	public String describe(RemoteMessage message) {
		return "The operation cannot be performed since supplied secret does not allow to put new nodes into the network. Node cannot be inserted into the network [" +
				AuthChecks.getNode(message) + "]";
	}
}
