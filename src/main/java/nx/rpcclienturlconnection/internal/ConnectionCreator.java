/*
 * Runs once the HTTP transport for a URL is ready. It builds an RPCConnection whose request
 * encoder and response decoder both use the factory's cache config, records it in the router's
 * shared connection map under the URL, and then hands it to the waiting handler.
 */
package nx.rpcclienturlconnection.internal;

import quavatia.rpc.ConnectionReadyListener;
import quavatia.rpc.HttpTransport;
import nx.remote.NxRemote;
import nx.remote.RemoteConnection;

class ConnectionCreator implements ConnectionReadyListener {

	final String url;
	final ConnectionHandler callback;
	final RPCMessageRouter router;

	ConnectionCreator(final RPCMessageRouter router, final String url,
			final ConnectionHandler callback) {
		super();
		this.router = router;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void onReady(final HttpTransport http) {
		final RemoteConnection client = NxRemote.createConnection(
				this.router.factory.getConcurrency(), new RPCConnection(
						this.url, http, new RequestEncoder(
								this.router.factory.getCacheConfig()),
						new ResponseDecoder(this.router.factory
								.getCacheConfig())));

		// When the map already holds more than the configured maximum, every open connection is
		// told to stop and the map is emptied before the new one is added. The clear does not wait
		// for those stops to finish, and a stop failure is rethrown by ErrorThrowingCallback.
		if (this.router.connections.size() > this.router.factory
				.getMaxConnections()) {

			this.router.stopAll(new ErrorThrowingCallback(this));

			this.router.connections.clear();
		}

		this.router.connections.put(this.url, client);

		this.callback.onConnection(client);

	}

}
