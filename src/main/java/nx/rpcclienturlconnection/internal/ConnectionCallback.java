/*
 * Holds one batch of messages while a connection for its URL is looked up. Once the endpoint is
 * available it sends the batch, and ConnectionResponseCallback merges the replies through the
 * router before the stored callback hears of them.
 */
package nx.rpcclienturlconnection.internal;

import java.util.List;

import nx.remote.RemoteEndpoint;

import one.async.joiner.ListCallback;

class ConnectionCallback implements ConnectionHandler {

	final List messages;
	final ListCallback callback;
	final RPCMessageRouter router;

	ConnectionCallback(final RPCMessageRouter router, final List messages,
			final ListCallback callback) {
		super();
		this.router = router;
		this.messages = messages;
		this.callback = callback;
	}

	@Override
	public void onConnection(final RemoteEndpoint endpoint) {

		endpoint.call(this.messages, new ConnectionResponseCallback(this));
	}
}
