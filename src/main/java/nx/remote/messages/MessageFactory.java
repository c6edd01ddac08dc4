/*
 * Static entry point returning a new MessageBuilder on each call.
 */
package nx.remote.messages;

public class MessageFactory {

	
	public static MessageBuilder createBuilder() {
		return new MessageBuilder();
	}
}
