/*
 * Asks the server, under a token, for the node behind a reference. send passes the reference to
 * the config's resolve with a ResolveResponder, which turns the outcome into a ResolveResponseData
 * for the callback. The message is aimed at one node, never broadcast, and getReference returns
 * the reference being resolved.
 */
package nx.remote.messages.v01;

import quavatia.remote.RemoteConfig;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.LocalCallback;

/**
 * Asks for the node behind a reference.
 */
public class ResolveMessageData extends AuthorizedRemoteNetworkMessage {
	private static final long serialVersionUID = 1L;

	public Reference<? extends Addressable> reference;

	public ResolveMessageData(final Reference<? extends Addressable> reference, final String token) {
		super(token);
		this.reference = reference;
	}

	@Deprecated
	public ResolveMessageData() {
	}

	@Override
	public void send(final RemoteConfig cfg, final LocalCallback<RemoteResponse> cb) {
		cfg.resolve(reference, new ResolveResponder(cb));
	}

	@Override
	public boolean isBroadcast() {
		return false;
	}

	@Override
	public Reference<?> getReference() {
		return reference;
	}

	@Override
	public String toString() {
		return "ResolveMessageData [reference=" + reference + "]";
	}

}
