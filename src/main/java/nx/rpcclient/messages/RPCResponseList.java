package nx.rpcclient.messages;

import java.io.Serializable;
import java.util.List;

import nx.remote.messages.RemoteResponse;

/**
 * The server's answer to one request: one response per message, in the order of the messages.
 */
public class RPCResponseList implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds one response per message, in the order of the messages.
	 */
	public List<RemoteResponse> responses;

	public RPCResponseList(final List<RemoteResponse> responses) {
		this.responses = responses;
	}

	/**
	 * Leaves responses null.
	 */
	@Deprecated
	public RPCResponseList() {
	}

	public List<RemoteResponse> getResponses() {
		return responses;
	}

}
