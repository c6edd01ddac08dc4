package nx.remote.messages.cache;

import java.util.List;

import nx.remote.messages.RemoteResponse;

/**
 * The responses to the resent cache id have changed; carries the new ones.
 */
public interface ResponsesChangedResponse extends RemoteResponse {

	/**
	 * These replace the responses the client held for that cache id.
	 */
	public List<RemoteResponse> getResponses();

}
