package nx.rpcclienturlconnection.messages.v01;

import java.util.List;
import java.util.Map;

import nx.remote.messages.RemoteResponse;

/**
 * Tells the client that a message must go to other RPC urls; the client updates its mapping and
 * sends the message again.
 */
public class RPCResponseUpdateRPCData implements RemoteResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Keys are kinds or node URI prefixes, as in RPCUrlRegistry. Each list replaces the URLs of
	 * its key.
	 */
	public Map<String, List<String>> updatedMapping;

	public Map<String, List<String>> getUpdatedMapping() {
		return updatedMapping;
	}

}
