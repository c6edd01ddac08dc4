/*
 * Links routing to sending for one call. When routeMessages has grouped the messages, this passes
 * them to sendRouted together with the original message list and the caller's callback. If routing
 * fails, the caller's callback gets the failure and nothing is sent.
 */
package nx.rpcclienturlconnection.internal;

import java.util.List;

import nx.core.utils.ListMap;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

class RoutingListener implements RouteListener {

	final List<RemoteMessage> messages;
	final ListCallback<RemoteResponse> callback;
	final RPCMessageRouter router;

	RoutingListener(final RPCMessageRouter router,
			final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> parentCallback) {

		this.router = router;
		this.messages = messages;
		this.callback = parentCallback;
	}

	@Override
	public void onRouted(
			final ListMap<List<String>, RemoteMessage> routedMessages) {
		this.router.sendRouted(this.messages, routedMessages, this.callback);

	}

	@Override
	public void onRouteFailed(final Throwable reason) {
		this.callback.onFailure(reason);
	}

}
