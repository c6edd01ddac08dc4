/*
 * Remote message that exposes only a message identifier.
 */
package nx.remote.messages.cache;

import nx.remote.messages.RemoteMessage;

public interface ResentMessage extends RemoteMessage {
	public String getMessageId();
}
