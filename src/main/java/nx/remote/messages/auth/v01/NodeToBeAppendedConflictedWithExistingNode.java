/*
 * Stateless authorization-failure cause reporting that the node to be appended, read from the
 * message, collides with a node already at the same location.
 */
package nx.remote.messages.auth.v01;

import quavatia.auth.AuthChecks;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;

public class NodeToBeAppendedConflictedWithExistingNode implements
		RemoteInvalidAuthorizationCause {
	private static final long serialVersionUID = 1L;

	public NodeToBeAppendedConflictedWithExistingNode() {

	}

	@Override
	public String describe(RemoteMessage message) {
		return "Node [" + AuthChecks.getAppendedNode(message) + "] cannot be appended since there already exists a node at this location.";
	}


}
