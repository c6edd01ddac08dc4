/*
 * Callback that receives the endpoint for a URL, whether it was reused from the router's map or
 * newly created.
 */
package nx.rpcclienturlconnection.internal;

import nx.remote.RemoteEndpoint;

interface ConnectionHandler {
	public void onConnection(final RemoteEndpoint endpoint);
}
