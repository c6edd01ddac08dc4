/*
 * An exception for a message the server rejected; it keeps the cause and the message, and its text
 * is what the cause describes for that message.
 */
package nx.remote.nodes.v01;

import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;

/**
 * A message was rejected by the server for the given cause.
 */
public class AuthorizationException extends Exception {
	private static final long serialVersionUID = 1L;

	public final RemoteInvalidAuthorizationCause cause;
	public final AuthorizedRemoteNetworkMessage message;

	public AuthorizationException(final RemoteInvalidAuthorizationCause cause, final AuthorizedRemoteNetworkMessage message) {
		super(cause.describe(message));
		this.cause = cause;
		this.message = message;
	}

}
