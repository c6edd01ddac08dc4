/*
 * A RemoteConnection bound to one URL. call encodes the message list to bytes, posts them over the
 * HTTP transport, and decodes the reply through ByteResponseHandler and this connection's decoder.
 * The decoder is package visible so that handler can reach it. stop simply stops the transport.
 */
package nx.rpcclienturlconnection.internal;

import java.util.List;

import quavatia.rpc.HttpTransport;
import de.mxro.server.StopCallback;
import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

public class RPCConnection implements RemoteConnection {

	private final String url;
	private final HttpTransport transport;
	private final RequestEncoder encoder;

	final ResponseDecoder decoder;

	@Override
	public void call(final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> callback) {

		final byte[] data;
		try {
			// Encoding failures arrive as RuntimeException, because RequestEncoder wraps every
			// exception it meets in one.
			data = this.encoder.encode(messages);
		} catch (final RuntimeException e) {
			// e.g. a node value that is not Serializable; the caller must hear of it
			callback.onFailure(e);
			return;
		}
		this.transport.post(this.url, data, new ByteResponseHandler(this,
				callback));

	}

	@Override
	public void stop(final StopCallback callback) {
		this.transport.stop(callback);
	}

	public RPCConnection(final String url, final HttpTransport transport,
			final RequestEncoder encoder, final ResponseDecoder decoder) {
		super();
		this.url = url;
		this.transport = transport;
		this.encoder = encoder;
		this.decoder = decoder;
	}

}
