/*
 * Reads a response body and reports to a ResponseListener through one call on each path. The body
 * starts with an int code, then an int format version that must equal the cache config's version.
 * Code 200 carries a serialized Throwable, which goes to onError. Code 100 carries an
 * RPCResponseList, whose responses go to onResponses. Any other code, a version mismatch, a wrong
 * payload type or an IOException becomes onError.
 */
package nx.rpcclienturlconnection.internal;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import quavatia.cache.CacheConfig;
import nx.remote.messages.RemoteResponse;
import nx.rpcclient.messages.RPCResponseList;

public class ResponseDecoder {

	private final CacheConfig config;

	public void decode(final byte[] data, final ResponseListener l) {

		try {
			final DataInputStream stream = new DataInputStream(
					new ByteArrayInputStream(data));

			int code = stream.readInt();

			int v = stream.readInt();

			if (v != this.config.getVersion()) {

				// The raw body is included as text so the message shows what the server actually
				// sent.
				final Throwable t = new IllegalStateException(
						"Cannot interpret serialization format used by server ["
								+ v
								+ "]. This client only supports format ["
								+ this.config.getVersion()
								+ "]"
								+ "\n" + "  Received data: ["
								+ new String(data) + "]");
				l.onError(t);
				return;
			}

			// 200: serialized error, 100: serialized response list
			if (code == 200) {

				Object object = this.config.getSerializer().deserialize(stream);
				stream.close();
				l.onError((Throwable) object);
				return;
			}
			if (code == 100) {

				Object object = this.config.getSerializer().deserialize(stream);
				stream.close();

				// Checked before the cast, so a wrong payload type becomes a reported error
				// instead of a ClassCastException.
				if (!(object instanceof RPCResponseList)) {
					l.onError(new Exception(
							"Invalid response type. Expected RPCResponse but was ["
									+ object.getClass() + "]"));
					return;
				}

				final List<RemoteResponse> responses = ((RPCResponseList) object)
						.getResponses();

				l.onResponses(responses);
				return;
			}

			stream.close();
			l.onError(new Exception("Unknown response code received [" + code
					+ "]"));
			return;
		} catch (final IOException e) {
			l.onError(e);
			return;
		}

	}

	public ResponseDecoder(final CacheConfig config) {

		this.config = config;
	}
}
