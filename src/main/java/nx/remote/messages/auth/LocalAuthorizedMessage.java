package nx.remote.messages.auth;

import nx.remote.messages.RemoteResponse;

/**
 * Marks a message that passed every authorizer on the server.
 */
public class LocalAuthorizedMessage implements RemoteResponse {
	/**
	 * Kept fixed: changing it makes instances serialized by the other side fail to read.
	 */
	private static final long serialVersionUID = 1L;

}
