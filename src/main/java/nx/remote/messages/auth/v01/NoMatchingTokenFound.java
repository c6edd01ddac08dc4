/*
 * Authorization-failure cause for a secret that matched nothing, keeping the identifications of
 * accepted authorizations so the description can list them next to the message's secret and node.
 */
package nx.remote.messages.auth.v01;

import quavatia.auth.AuthChecks;

import java.util.ArrayList;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;

public class NoMatchingTokenFound implements
		RemoteInvalidAuthorizationCause {
	private static final long serialVersionUID = 1L;
	public ArrayList<String> identificationOfAcceptedAuthorizations;

	public NoMatchingTokenFound(
			ArrayList<String> identificationOfAcceptedAuthorizations) {
		this.identificationOfAcceptedAuthorizations = identificationOfAcceptedAuthorizations;
		

	}

	@Override
	public String describe(RemoteMessage message) {
		// Built as three indented lines; the list is appended through its toString, so [x, y]
		// yields "are [[x, y]]" and a null list yields "are [null]".
		return new StringBuilder()
				.append("No secret matching the supplied secret.\n  ")
				.append("Secret: [")
				.append(AuthChecks.getSecret(message))
				.append("]\n  ")
				.append("Node [")
				.append(AuthChecks.getNode(message))
				.append("]\n  ")
				.append("Possible identifications of accepted authorizations are [")
				.append(identificationOfAcceptedAuthorizations).append("]").toString();

	}

	@Deprecated
	public NoMatchingTokenFound() {
	}

}
