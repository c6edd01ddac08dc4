/*
 * Authorization-failure cause holding two token authorizations, described alongside the node read
 * from the message.
 */
package nx.remote.messages.auth.v01;

import quavatia.auth.AuthChecks;

import nx.auth.v01.Token;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;

public class TokenHasInsufficientAuthorization implements
		RemoteInvalidAuthorizationCause {
	private static final long serialVersionUID = 1L;

	/**
	 * Returns fixed text that shows neither authorization field.
	 */
	@Override
	public String toString() {
		return "WritePermissionsRequired []";
	}

	public Token.Authorization deniedAuthorization, providedAuthorization;

	public TokenHasInsufficientAuthorization(
			Token.Authorization deniedAuthorization,
			Token.Authorization providedAuthorization) {

		this.deniedAuthorization = deniedAuthorization;
		this.providedAuthorization = providedAuthorization;
	}

	@Override
	public String describe(RemoteMessage message) {

		// deniedAuthorization is printed as what the secret grants and providedAuthorization as
		// what the operation requires.
		return new StringBuilder().append("The supplied secret grants authorization [")
				.append(deniedAuthorization).append("] but [")
				.append(providedAuthorization).append("] ")
				.append("is required for operation on node [")
				.append(AuthChecks.getNode(message)).append("]").toString();
	}

	/**
	 * Leaves both authorizations null, which describe prints as null.
	 */
	@Deprecated
	public TokenHasInsufficientAuthorization() {
	}

}
