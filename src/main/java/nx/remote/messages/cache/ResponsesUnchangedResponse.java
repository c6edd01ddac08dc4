package nx.remote.messages.cache;

import nx.remote.messages.RemoteResponse;

/**
 * The responses to the resent cache id are the ones the client holds.
 */
public interface ResponsesUnchangedResponse extends RemoteResponse {

}
