package nx.remote;

import java.util.List;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

/**
 * Receives a batch of messages and answers with one response per message, in the order of the
 * messages.
 */
public interface RemoteEndpoint {

	/**
	 * The callback's list lines up with messages: response i answers message i.
	 */
	public void call(List<RemoteMessage> messages, ListCallback<RemoteResponse> callback);

}
