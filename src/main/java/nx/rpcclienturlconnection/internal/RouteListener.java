/*
 * Receives the result of routeMessages: the messages grouped under their URL lists, or the first
 * reason routing failed.
 */
package nx.rpcclienturlconnection.internal;

import java.util.List;

import nx.core.utils.ListMap;
import nx.remote.messages.RemoteMessage;

public interface RouteListener {

	void onRouted(
			final ListMap<List<String>, RemoteMessage> routedMessages);

	void onRouteFailed(final Throwable reason);

}
