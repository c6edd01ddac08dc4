package nx.remote.messages.v01;

import java.io.Serializable;

import quavatia.remote.RemoteConfig;

import nx.auth.IdGenerator;
import nx.core.StatementFactory;
import nx.core.nodes.v01.Reference;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;
import nx.versions.nodes.v01.ChainedVersionData;

import one.async.joiner.LocalCallback;

/**
 * Posts a message to a node, authorized by the partner's secret, which is the message's token.
 */
public class PostMessageData extends AuthorizedRemoteNetworkMessage implements PostMessage {
	/**
	 * The message is stored as its own field; the partner secret goes to the superclass as the
	 * message's token.
	 */
	private static final long serialVersionUID = 1L;

	public Serializable message;

	public Reference<?> target;

	public String apiKey;

	public PostMessageData(final Serializable message, final Reference<?> target, final String partnerSecret,
			final String apiKey) {
		super(partnerSecret);
		this.message = message;
		this.target = target;
		this.apiKey = apiKey;
	}

	/**
	 * Leaves every field null.
	 */
	@Deprecated
	public PostMessageData() {
	}

	/**
	 * The message is committed as a new child appended to the target. An append is invalid only
	 * when its parent is not defined, so an invalid commit answers that the target does not exist.
	 */
	@Override
	public void send(final RemoteConfig cfg, final LocalCallback<RemoteResponse> cb) {
		// The message becomes a new child appended to the target, and the append's undo statement
		// is kept in the same version.
		final ManagedAppendStatement append = new ManagedAppendStatement(StatementFactory.append().node(message).to(target));
		// The version URI is the target URI, a slash and a fresh id, so each post gets a version
		// URI of its own under the target.
		final ChainedVersionData version = new ChainedVersionData(append, append.getUndoStatement(), 0, null,
				target.getURI() + "/" + IdGenerator.newId());
		cfg.commit(version, null, new CommitResponder(version, new LocalCallback<RemoteResponse>() {
			@Override
			public void onSuccess(final RemoteResponse committed) {
				final PostMessageResponseData r = new PostMessageResponseData();
				// The cast expects CommitResponder to answer with CommitResponseData. False means
				// the append was not committed, which is reported as a missing target.
				r.targetExists = ((CommitResponseData) committed).isCommitted;
				cb.onSuccess(r);
			}

			@Override
			public void onFailure(final Throwable t) {
				// A failed commit fails this message instead of producing a response.
				cb.onFailure(t);
			}
		}));
	}

	@Override
	public boolean isBroadcast() {
		return false;
	}

	@Override
	public Reference<?> getReference() {
		return target;
	}

	@Override
	public String toString() {
		// Leaves out the partner secret and the API key.
		return "PostMessageData [target=" + target + ", message=" + message + "]";
	}

}
