/*
 * Asks the server, under a token, for the versions of a node that follow a given version. send
 * passes both references to the config's fetchVersions with a PullVersionsResponder, which turns
 * the store's answer into a response for the callback. Equality and hashing start from the
 * superclass's and then compare both references by URI.
 */
package nx.remote.messages.v01;

import quavatia.remote.RemoteConfig;

import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.nodes.v01.Reference;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;
import nx.versions.nodes.v01.ChainedVersionData;

import one.async.joiner.LocalCallback;

/**
 * Asks for the versions of a node that follow a given version.
 */
public class PullVersionsMessageData extends AuthorizedRemoteNetworkMessage {
	private static final long serialVersionUID = 1L;

	public Reference<?> node;

	public Reference<ChainedVersionData> after;

	public PullVersionsMessageData(final Addressable node, final Reference<ChainedVersionData> after, final String token) {
		super(token);
		// The node is turned into a reference here, so the message holds a reference rather than
		// the node itself.
		this.node = Addressables.referenceOf(node);
		this.after = after;
	}

	@Deprecated
	public PullVersionsMessageData() {
	}

	@Override
	public void send(final RemoteConfig cfg, final LocalCallback<RemoteResponse> cb) {
		cfg.fetchVersions(node, after, new PullVersionsResponder(cb));
	}

	@Override
	public boolean isBroadcast() {
		return false;
	}

	@Override
	public Reference<?> getReference() {
		return node;
	}

	/**
	 * Pulls are equal when they ask the same about the same node with the same token; the client's
	 * response cache depends on this.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Hashes by URI because equals compares by URI, so references with the same URI hash
		// alike; a null reference adds 0.
		result = prime * result + ((node == null) ? 0 : node.getURI().hashCode());
		result = prime * result + ((after == null) ? 0 : after.getURI().hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		// The cast below relies on super.equals having returned false for any obj that is not a
		// PullVersionsMessageData.
		if (!super.equals(obj))
			return false;
		final PullVersionsMessageData other = (PullVersionsMessageData) obj;
		return sameUri(node, other.node) && sameUri(after, other.after);
	}

	/**
	 * Two nulls are equal, a null and a non-null are not, and otherwise the URIs decide.
	 */
	private static boolean sameUri(final Reference<?> a, final Reference<?> b) {
		if (a == null)
			return b == null;
		return b != null && a.getURI().equals(b.getURI());
	}

	@Override
	public String toString() {
		return "PullVersionsMessageData [node=" + node + ", after=" + after + "]";
	}

}
