package nx.remote.messages.v01;

import quavatia.remote.RemoteConfig;

import nx.core.Addressables;
import nx.core.nodes.v01.Reference;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.CommitMessage;
import nx.remote.messages.RemoteResponse;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

import one.async.joiner.LocalCallback;

/**
 * Commits a version of the node it is hooked on.
 */
public class CommitMessageData extends AuthorizedRemoteNetworkMessage implements CommitMessage {
	private static final long serialVersionUID = 1L;

	public ChainedVersionData chainedVersion;

	public RelativeVersionData relativeVersion;

	public CommitMessageData(final ChainedVersionData chainedVersion, final RelativeVersionData relativeVersion,
			final String token) {
		super(token);
		this.chainedVersion = chainedVersion;
		this.relativeVersion = relativeVersion;
	}

	/**
	 * Leaves every field null until they are set.
	 */
	@Deprecated
	public CommitMessageData() {
	}

	/**
	 * A failure of the store arrives at cb.onFailure; every other outcome is a CommitResponseData.
	 */
	@Override
	public void send(final RemoteConfig cfg, final LocalCallback<RemoteResponse> cb) {
		// CommitResponder keeps chainedVersion only to name it in the unauthorized error.
		cfg.commit(chainedVersion, relativeVersion, new CommitResponder(chainedVersion, cb));
	}

	/**
	 * Other clients see the commit, so it waits for pending clears of its node.
	 */
	@Override
	public boolean isBroadcast() {
		return true;
	}

	@Override
	public Reference<?> getReference() {
		// The node the version hangs on, not the version itself; pending clears of this node hold
		// back the commit.
		return Addressables.referenceOf(chainedVersion.getHook());
	}

	@Override
	public ChainedVersionData getChainedVersion() {
		return chainedVersion;
	}

	@Override
	public RelativeVersionData getRelativeVersion() {
		return relativeVersion;
	}

	/**
	 * A commit is identified by the token it is sent with.
	 */
	@Override
	public String getCommitId() {
		// Two commits sent with the same token share one id.
		return token;
	}

	@Override
	public String toString() {
		// The token is left out of this text.
		return "CommitMessageData [chainedVersion=" + chainedVersion + ", relativeVersion=" + relativeVersion + "]";
	}

}
