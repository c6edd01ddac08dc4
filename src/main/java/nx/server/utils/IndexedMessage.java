package nx.server.utils;

import nx.remote.messages.RemoteMessage;

/**
 * A message together with its position in the batch it came from.
 */
public class IndexedMessage {

	/**
	 * The position in the original batch. The response for this message is placed at this index.
	 */
	public final int index;
	public final RemoteMessage message;

	public IndexedMessage(final int index, final RemoteMessage message) {
		this.index = index;
		this.message = message;
	}

	@Override
	public String toString() {
		return "IndexedMessage [index=" + index + ", message=" + message + "]";
	}

}
