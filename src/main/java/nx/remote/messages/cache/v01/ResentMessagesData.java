/*
 * Serializable message that carries one message id, returned by getMessageId and shown in
 * toString; the deprecated no-argument constructor leaves the id null, which toString prints as
 * messageId=null.
 */
package nx.remote.messages.cache.v01;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.cache.ResentMessage;

public class ResentMessagesData implements RemoteMessage, ResentMessage {
	private static final long serialVersionUID = 1L;
	
	public String messageId;

	@Deprecated
	public ResentMessagesData() {
		super();
	}

	public ResentMessagesData(String messageId) {
		this.messageId = messageId;
	}

	@Override
	public String getMessageId() {
		return messageId;
	}

	@Override
	public String toString() {
		return "ResentMessagesData [messageId=" + messageId + "]";
	}

}
