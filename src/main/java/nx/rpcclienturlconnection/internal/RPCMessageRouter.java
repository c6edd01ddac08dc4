/*
 * Sends lists of remote messages over RPC. It groups them by destination URL list, sends each
 * group with failover across its URLs, and joins the replies for the caller. call starts
 * routeMessages, whose RoutingListener passes the groups to sendRouted; sendToGroup reuses or
 * opens a connection per URL, and FailoverCallback moves to the next URL when one fails. A reply
 * carrying an updated URL mapping makes the router update its registry and resend that message,
 * then patch its reply in place. Open connections are kept per URL in a synchronized map shared
 * with ConnectionCreator.
 */
package nx.rpcclienturlconnection.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quavatia.rpc.ConnectionFactory;
import quavatia.rpc.RPCClient;
import quavatia.rpc.RPCConfig;
import common.base.ListViews;
import de.mxro.server.StopCallback;
import nx.core.utils.ListMap;
import nx.remote.RemoteConnection;
import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.login.LoginMessage;
import nx.remote.messages.realm.RealmManagementMessage;
import nx.remote.messages.seed.SeedMessage;
import nx.remote.messages.v01.DummyMessageData;
import nx.rpcclienturlconnection.messages.v01.RPCResponseUpdateRPCData;

import one.async.joiner.ListCallback;
import one.async.joiner.ListCallbackJoiner;
import one.utils.fn.Maybe;

/**
 * Assigns messages to RPC URLs.
 */
public final class RPCMessageRouter implements RPCClient {

	/**
	 * Supplies the resolver, concurrency, cache config and connection limit used when connections
	 * are created.
	 */
	final ConnectionFactory factory;

	private final RPCUrlRegistry rpcs;

	/**
	 * Maps each URL to its open connection. ConnectionCreator fills it, getConnection reads it,
	 * and stopAll walks it.
	 */
	final Map<String, RemoteConnection> connections;

	@Override
	public final void call(final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> callback) {
		routeMessages(messages, new RoutingListener(this, messages, callback));
	}

	protected final void routeMessages(final List<RemoteMessage> messages,
			final RouteListener listener) {
		// Keys are whole URL lists, so messages whose routes are equal lists share one group and
		// one failover sequence.
		final ListMap<List<String>, RemoteMessage> routedMessages = new ListMap<List<String>, RemoteMessage>();

		for (final RemoteMessage message : messages) {
			if (message instanceof RemoteNetworkMessage) {
				final String uri = ((RemoteNetworkMessage) message)
						.getReference().getURI();
				final Maybe<List<String>> route = this.rpcs.getRpcUrls(uri);
				// An unroutable message fails the whole call at once; messages already grouped are
				// dropped and nothing is sent.
				if (route.isDefined() == false) {
					listener.onRouteFailed(new Exception(
							"No RPC Url could be determined for [" + uri + "]"));
					return;
				}
				routedMessages.add(route.getValue(), message);
				continue;
			}

			if (message instanceof RealmManagementMessage) {
				final String realm = ((RealmManagementMessage) message).getRealm();
				// A realm of the form name@url routes to the single URL after the first @. For
				// example, "r@x" goes to the one-element list ["x"].
				if (realm.contains("@")) {
					final List<String> urls = ListViews.asList(realm
							.substring(realm.indexOf("@") + 1));

					routedMessages.add(urls, message);
				} else {
					routedMessages.add(this.rpcs.getDefaultUrls(), message);
				}
				continue;
			}

			if (message instanceof LoginMessage) {
				routedMessages.add(this.rpcs.getLoginUrls(), message);
				continue;
			}

			if (message instanceof SeedMessage) {
				routedMessages.add(this.rpcs.getSeedUrls(), message);

				continue;
			}

			if (message instanceof DummyMessageData) {
				routedMessages.add(this.rpcs.getDefaultUrls(), message);
				continue;
			}

			// Any other message type fails the whole call in the same way.
			listener.onRouteFailed(new IllegalStateException(
					"Cannot determine rpc url for message type ["
							+ message.getClass() + "]"));
			return;
		}

		listener.onRouted(routedMessages);

	}

	final void sendRouted(final List<RemoteMessage> messages,
			final ListMap<List<String>, RemoteMessage> routedMessages,
			final ListCallback<RemoteResponse> parentCallback) {

		final Set<List<String>> routes = routedMessages.keys();

		// One joiner is shared by every group, so responses from all groups end up at the same
		// parentCallback.
		final ListCallbackJoiner<RemoteMessage, RemoteResponse> joiner = new ListCallbackJoiner<RemoteMessage, RemoteResponse>(
				messages, // originalMessages
				parentCallback);

		for (final List<String> urls : routes) {
			assert urls.size() > 0;

			sendToGroup(routedMessages, urls, 0, joiner);
		}

	}

	/**
	 * 
	 * @param routedMessages
	 *            a list of messages which have been grouped such that they are
	 *            all directed to the same group of RPCs.
	 */
	final void sendToGroup(
			final ListMap<List<String>, RemoteMessage> routedMessages,
			final List<String> routes, final int routeIndex,
			final ListCallbackJoiner<RemoteMessage, RemoteResponse> joiner) {

		// The group is looked up again by its route key on each attempt. This lets
		// FailoverCallback retry with only the map, the route and the next index.
		final List<RemoteMessage> messages = routedMessages.getList(routes);

		RPCUrls.check(routes.get(routeIndex));

		sendToUrl(
				routes.get(routeIndex),
				messages,
				new FailoverCallback(this, joiner, messages, routeIndex,
						routes, routedMessages));

	}

	private void sendToUrl(final String rpcUrl,
			final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> callback) {

		getConnection(rpcUrl, new ConnectionCallback(this, messages, callback));

	}

	/**
	 * A connection already open for the URL is reused at once. Otherwise the factory's resolver
	 * sets one up, and ConnectionCreator stores it before calling back.
	 */
	private void getConnection(final String url, final ConnectionHandler callback) {
		final RemoteEndpoint endpoint = this.connections.get(url);
		if (endpoint != null) {
			callback.onConnection(endpoint);
			return;
		}

		this.factory.getResolver().resolve(url,
				new ConnectionCreator(this, url, callback));

	}

	final void mergeUpdatedResponses(final List<RemoteMessage> messages,
			final List<RemoteResponse> responses,
			final ListCallback<RemoteResponse> callback) {

		// Copied so that UpdateRPCCallback can overwrite entries without changing the list passed
		// in.
		final List<RemoteResponse> mergedResponses = new ArrayList<RemoteResponse>(
				responses);

		// This second joiner waits for one callback per message. Its own result is discarded by
		// OriginalListCallback in favour of mergedResponses.
		final ListCallbackJoiner<RemoteMessage, RemoteResponse> joiner = new ListCallbackJoiner<RemoteMessage, RemoteResponse>(
				messages, new OriginalListCallback(this, callback,
						mergedResponses));

		for (int i = 0; i <= messages.size() - 1; i++) {

			final RemoteResponse res = responses.get(i);

			RemoteMessage originalMessage = messages.get(i);

			// A reply asking for a mapping update is not a real answer. The registry is updated
			// first so that the resend through call routes the message with the new mapping, and
			// the new reply later replaces this one at index i.
			if (res instanceof RPCResponseUpdateRPCData) {

				this.rpcs.update(((RPCResponseUpdateRPCData) res).getUpdatedMapping());

				call(ListViews.asList(originalMessage), new UpdateRPCCallback(
						this, mergedResponses, i, joiner, originalMessage));

				continue;
			}

			joiner.createCallback(originalMessage).onSuccess(responses.get(i));
		}

	}

	final void stopAll(final StopCallback callback) {

		// ShutdownLatch would report completion from its constructor, before its callback is set
		if (this.connections.isEmpty()) {
			callback.onStopped();
			return;
		}

		// The latch counts one stop per open connection, and each LatchCallback registers one
		// outcome.
		final ShutdownLatch l = new ShutdownLatch(this,
				this.connections.values().size(), callback);

		for (final RemoteConnection endpoint : this.connections.values()) {

			endpoint.stop(new LatchCallback(this, l));

		}

	}

	@Override
	public void stop(final StopCallback callback) {
		stopAll(callback);

	}

	public RPCMessageRouter(final RPCConfig rpcs,
			final ConnectionFactory factory) {
		super();

		// Only an RPCUrlRegistry is accepted, since routing needs its lookup and update methods.
		// The assert fires only when assertions are enabled; without it, the cast below fails for
		// other types.
		assert rpcs instanceof RPCUrlRegistry;

		this.rpcs = (RPCUrlRegistry) rpcs;
		this.factory = factory;

		this.connections = Collections
				.synchronizedMap(new HashMap<String, RemoteConnection>());

	}

	@Override
	public void putRPCMapping(final String from, final List<String> to) {
		this.rpcs.putMapping(from, to);

	}

}
