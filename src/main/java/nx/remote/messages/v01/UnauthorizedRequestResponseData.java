package nx.remote.messages.v01;

import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.UnauthorizedRequestResponse;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;

/**
 * The answer to a message whose token was refused. toString leaves out the message itself.
 */
public class UnauthorizedRequestResponseData implements UnauthorizedRequestResponse {
	private static final long serialVersionUID = 1L;

	public RemoteInvalidAuthorizationCause cause;

	/**
	 * The URI of the node the rejected token was sent for.
	 */
	public String forUri;

	/**
	 * The rejected token.
	 */
	public String token;

	public AuthorizedRemoteNetworkMessage message;

	@Override
	public String toString() {
		return "UnauthorizedRequestResponseData [cause=" + cause + ", forUri=" + forUri + ", token=" + token + "]";
	}

}
