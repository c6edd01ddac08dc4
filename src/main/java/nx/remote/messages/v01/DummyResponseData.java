/*
 * A remote response that carries one serializable payload and nothing else.
 */
package nx.remote.messages.v01;

import java.io.Serializable;

import nx.remote.messages.RemoteResponse;

public class DummyResponseData implements RemoteResponse {
	private static final long serialVersionUID = 1L;

	public Serializable payload;

}
