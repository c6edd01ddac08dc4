/*
 * Message that sends itself with a remote config and delivers the RemoteResponse to a local
 * callback.
 */
package nx.remote.messages;

import quavatia.remote.RemoteConfig;

import nx.core.nodes.v01.Reference;

import one.async.joiner.LocalCallback;

public interface RemoteNetworkMessage extends RemoteMessage {
	
	public void send(final RemoteConfig cfg, LocalCallback<RemoteResponse> cb);
	public boolean isBroadcast();
	Reference<?> getReference();
	
}
