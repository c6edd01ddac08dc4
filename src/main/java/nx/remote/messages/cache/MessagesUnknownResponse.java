package nx.remote.messages.cache;

import nx.remote.messages.RemoteResponse;

/**
 * The server no longer knows the messages of the resent cache id.
 */
public interface MessagesUnknownResponse extends RemoteResponse {

}
