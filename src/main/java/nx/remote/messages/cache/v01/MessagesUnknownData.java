/*
 * A serializable answer, without fields, telling the client that a resent cache id is unknown.
 */
package nx.remote.messages.cache.v01;

import nx.remote.messages.cache.MessagesUnknownResponse;

public class MessagesUnknownData implements MessagesUnknownResponse {
	private static final long serialVersionUID = 1L;

}
