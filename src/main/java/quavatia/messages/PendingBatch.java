package quavatia.messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nx.core.Addressable;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

/**
 * A batch of messages sent together and the callback for their responses.
 */
public class PendingBatch {

	public final List<RemoteMessage> messages;
	public final ListCallback<RemoteResponse> callback;

	public PendingBatch(final List<RemoteMessage> messages, final ListCallback<RemoteResponse> callback) {
		// The list is kept as given, not copied, so later changes to it show here.
		this.messages = messages;
		this.callback = callback;
	}

	/**
	 * The network messages of this batch that address the node.
	 */
	public Collection<RemoteMessage> messagesFor(final Addressable node) {
		// A new list each time, in batch order, and empty when nothing matches.
		final List<RemoteMessage> result = new ArrayList<RemoteMessage>();
		for (final RemoteMessage m : messages) {
			// Messages that are not network messages never match. Matching is by URI string
			// equality.
			if (m instanceof RemoteNetworkMessage
					&& ((RemoteNetworkMessage) m).getReference().getURI().equals(node.getURI())) {
				result.add(m);
			}
		}
		return result;
	}

	@Override
	public String toString() {
		return "PendingBatch [messages=" + messages + "]";
	}

}
