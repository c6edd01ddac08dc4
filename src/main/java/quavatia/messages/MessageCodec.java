package quavatia.messages;

import java.util.ArrayList;
import java.util.List;

import nx.remote.messages.RemoteMessage;

/**
 * Puts a batch of messages into the object sent over the wire, and takes it out again.
 */
public class MessageCodec {

	public static Object wrap(final List<RemoteMessage> messages) {
		return new ArrayList<RemoteMessage>(messages);
	}

	@SuppressWarnings("unchecked")
	public static List<RemoteMessage> unwrap(final Object wrapped) {
		// The cast is unchecked, so wrong element types fail only when the elements are read.
		return (List<RemoteMessage>) wrapped;
	}

}
