/*
 * Stateless authorization-failure cause explaining that a node could not be appended because the
 * partner lacks authorization for its uri.
 */
package nx.remote.messages.auth.v01;

import quavatia.auth.AuthChecks;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;

public class NoAuthorizationForImplicitPut implements
		RemoteInvalidAuthorizationCause {
	private static final long serialVersionUID = 1L;

	public NoAuthorizationForImplicitPut() {

	}

	@Override
	public String describe(RemoteMessage message) {

		// Two nodes are read from the message: the appended node fills the first brackets and the
		// target node the second.
		return new StringBuilder()
				.append("The node [")
				.append(AuthChecks.getAppendedNode(message))
				.append("] cannot be inserted into the network since the ")
				.append("partner has no authorization for this nodes uri. Therewith")
				.append(" it cannot be appeded/inserted to [")
				.append(AuthChecks.getNode(message))
				.append("] ")
				.toString();
	}

}
