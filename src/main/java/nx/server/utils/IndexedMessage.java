package nx.server.utils;

import nx.remote.messages.RemoteMessage;

public class IndexedMessage extends Indexed<RemoteMessage> {

	public IndexedMessage(final int index, final RemoteMessage message) {
		super(index, message);
	}

}
