/*
 * Bridges ResponseDecoder to the list callback of the ByteResponseHandler it was made for. Decoded
 * responses are forwarded as a success and decoding errors as a failure.
 */
package nx.rpcclienturlconnection.internal;

import java.util.List;

import nx.remote.messages.RemoteResponse;

class ResponseForwarder implements ResponseListener {

	final ByteResponseHandler handler;

	ResponseForwarder(final ByteResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResponses(final List<RemoteResponse> responses) {
		this.handler.callback.onSuccess(responses);
	}

	@Override
	public void onError(final Throwable reason) {
		this.handler.callback.onFailure(reason);
	}

}
