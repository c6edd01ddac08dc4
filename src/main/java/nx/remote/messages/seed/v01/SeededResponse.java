/*
 * Answers a seed request with the new seed node's URI and its secret, both carried as public
 * serializable fields.
 */
package nx.remote.messages.seed.v01;

import nx.remote.messages.RemoteResponse;

public class SeededResponse implements RemoteResponse {
	private static final long serialVersionUID = 1L;

	public String seedNodeUri;
	public String seedNodeSecret;

	public SeededResponse(final String seedNodeUri, final String seedNodeSecret) {
		this.seedNodeUri = seedNodeUri;
		this.seedNodeSecret = seedNodeSecret;
	}

	/**
	 * Leaves both fields null.
	 */
	@Deprecated
	public SeededResponse() {
	}

}
