/*
 * Receives the outcome of ResponseDecoder.decode: either the decoded response list or an error.
 */
package nx.rpcclienturlconnection.internal;

import java.util.List;

import nx.remote.messages.RemoteResponse;

public interface ResponseListener {

	public void onResponses(final List<RemoteResponse> responses);

	public void onError(final Throwable reason);
}
