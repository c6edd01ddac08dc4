package nx.remote.messages;

/**
 * Answers a message whose token did not authorize it.
 */
public interface UnauthorizedRequestResponse extends RemoteResponse {

}
