package nx.remote.messages.v01;

import java.io.Serializable;

import nx.remote.messages.RemoteMessage;

/**
 * Carries a payload that the server echoes back unchanged.
 */
public class DummyMessageData implements RemoteMessage {
	private static final long serialVersionUID = 1L;

	/**
	 * Must be Serializable so that it can be sent and echoed back.
	 */
	public Serializable payload;

}
