/*
 * Receives the raw bytes of an HTTP reply for one RPCConnection and hands them to that
 * connection's decoder. A ResponseForwarder then passes decoded responses or decoding errors on to
 * the stored list callback, while transport errors go straight to that callback.
 */
package nx.rpcclienturlconnection.internal;

import quavatia.rpc.TransportCallback;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

class ByteResponseHandler implements TransportCallback {

	final ListCallback<RemoteResponse> callback;
	final RPCConnection connection;

	ByteResponseHandler(final RPCConnection connection,
			final ListCallback<RemoteResponse> callback) {

		this.connection = connection;
		this.callback = callback;
	}

	@Override
	public void onResponse(final byte[] response) {
		this.connection.decoder.decode(response, new ResponseForwarder(this));
	}

	@Override
	public void onError(final Throwable reason) {
		this.callback.onFailure(reason);
	}

}
