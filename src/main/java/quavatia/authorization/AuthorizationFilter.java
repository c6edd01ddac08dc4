package quavatia.authorization;

import java.util.List;

import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.sync.Mapper;

import one.async.joiner.ListCallback;

/**
 * Passes authorized messages on to the delegate and maps the nodes in its responses, so that
 * tokens the batch does not hold lose their secret.
 */
public class AuthorizationFilter implements RemoteEndpoint {

	private final RemoteEndpoint delegate;

	/**
	 * Package visible so that MappingCallback can read it.
	 */
	final Mapper mapper;

	@Override
	public void call(final List<RemoteMessage> messages, final ListCallback<RemoteResponse> callback) {
		// Messages reach the delegate unchanged. Only the responses are mapped, before the
		// caller's callback sees them.
		delegate.call(messages, new MappingCallback(this, callback));
	}

	public AuthorizationFilter(final RemoteEndpoint delegate, final Mapper mapper) {
		super();
		this.delegate = delegate;
		this.mapper = mapper;
	}

}
