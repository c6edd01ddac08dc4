/*
 * Answers a seed request that failed, carrying the exception back to the client by serialization.
 */
package nx.remote.messages.seed.v01;

import nx.remote.messages.RemoteResponse;

public class SeedFailureResponse implements RemoteResponse {
	private static final long serialVersionUID = 1L;

	public Throwable exception;

	public SeedFailureResponse(final Throwable exception) {
		this.exception = exception;
	}

	/**
	 * Leaves exception null.
	 */
	@Deprecated
	public SeedFailureResponse() {
	}

}
