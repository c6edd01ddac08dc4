package nx.remote.messages.v01;

import nx.remote.messages.RemoteResponse;

/**
 * The answer to a posted message: whether its target node exists.
 */
public class PostMessageResponseData implements RemoteResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * False when the append to the target was not committed.
	 */
	public boolean targetExists;

}
