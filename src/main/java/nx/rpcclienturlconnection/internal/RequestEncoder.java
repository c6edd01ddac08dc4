/*
 * Turns a message list into a request body: an int 1, then one byte holding the cache config's
 * version, then the messages wrapped by MessageCodec and written with the configured serializer.
 * Any failure comes back as a RuntimeException around the cause.
 */
package nx.rpcclienturlconnection.internal;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.List;

import quavatia.cache.CacheConfig;
import quavatia.messages.MessageCodec;
import nx.remote.messages.RemoteMessage;

public class RequestEncoder {

	private final CacheConfig config;

	public byte[] encode(final List<RemoteMessage> messages) {

		try {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream(2048);
			final DataOutputStream stream = new DataOutputStream(bytes);

			stream.writeInt(1);
			stream.writeByte(this.config.getVersion());

			this.config.getSerializer().serialize(MessageCodec.wrap(messages), stream);

			final byte[] data = bytes.toByteArray();
			stream.close();

			return data;

		} catch (final Exception e) {
			throw new RuntimeException(e);
		}

	}

	public RequestEncoder(final CacheConfig config) {
		super();

		this.config = config;
	}

}
