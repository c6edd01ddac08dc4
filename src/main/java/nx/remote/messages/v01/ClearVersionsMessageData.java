/*
 * Carries a clear request to the server: send passes the node and maxAge to the store's
 * countVersions, and a ClearVersionsResponder turns the store's answer into the response handed to
 * cb. The token goes to the superclass constructor.
 */
package nx.remote.messages.v01;

import quavatia.remote.RemoteConfig;

import nx.core.nodes.v01.Reference;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.LocalCallback;

/**
 * Clears the versions of a node, keeping the newest maxAge.
 */
public class ClearVersionsMessageData extends AuthorizedRemoteNetworkMessage {
	private static final long serialVersionUID = 1L;

	public Reference<?> node;

	public int maxAge;

	public ClearVersionsMessageData(final String token, final Reference<?> node, final int maxAge) {
		super(token);
		this.node = node;
		this.maxAge = maxAge;
	}

	/**
	 * Leaves node null and maxAge at 0.
	 */
	@Deprecated
	public ClearVersionsMessageData() {
	}

	@Override
	public void send(final RemoteConfig cfg, final LocalCallback<RemoteResponse> cb) {
		cfg.countVersions(node, maxAge, new ClearVersionsResponder(cb));
	}

	/**
	 * Returns false, unlike CommitMessageData, which returns true.
	 */
	@Override
	public boolean isBroadcast() {
		return false;
	}

	@Override
	public Reference<?> getReference() {
		return node;
	}

	@Override
	public String toString() {
		return "ClearVersionsMessageData [node=" + node + ", maxAge=" + maxAge + "]";
	}

}
