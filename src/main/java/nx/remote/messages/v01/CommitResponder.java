/*
 * Adapts the store's CommitListener events for one commit into the sender's single callback.
 * Committed, invalid, already-known and conflict outcomes each become a CommitResponseData passed
 * to cb.onSuccess. Store failures and refused authorization go to cb.onFailure instead. The
 * version is kept only to name it in the unauthorized message.
 */
package nx.remote.messages.v01;

import quavatia.remote.CommitListener;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.messages.MessageFactory;
import nx.remote.messages.RemoteResponse;
import nx.sync.AuthorizationToken;
import nx.versions.nodes.v01.ChainedVersionData;

import one.async.joiner.LocalCallback;

/**
 * Turns the store's answer to a commit into a CommitResponseData.
 */
class CommitResponder implements CommitListener {

	final ChainedVersionData version;
	final LocalCallback<RemoteResponse> cb;

	CommitResponder(final ChainedVersionData version, final LocalCallback<RemoteResponse> cb) {
		this.version = version;
		this.cb = cb;
	}

	/**
	 * Copies the committed reference, its number and the previous reference, so that handle on the
	 * client can replay onCommitted with the same arguments.
	 */
	@Override
	public void onCommitted(final Reference<ChainedVersionData> committedVersion, final int versionNumber,
			final Reference<ChainedVersionData> previousVersion) {
		final CommitResponseData r = new CommitResponseData();
		r.isCommitted = true;
		r.committedVersion = committedVersion;
		r.versionNumber = versionNumber;
		r.previousVersion = previousVersion;
		cb.onSuccess(r);
	}

	/**
	 * MessageBuilder sets isInvalid along with the version and message.
	 */
	@Override
	public void onInvalid(final ChainedVersionData node, final ValidationMessage message) {
		cb.onSuccess(MessageFactory.createBuilder().invalidResponse(node, message));
	}

	@Override
	public void onVersionAlreadyKnown() {
		final CommitResponseData r = new CommitResponseData();
		r.isAlreadyKnown = true;
		cb.onSuccess(r);
	}

	@Override
	public void onConflict() {
		cb.onSuccess(MessageFactory.createBuilder().conflictResponse());
	}

	/**
	 * Failures are not wrapped in a response, so they take the caller's failure path.
	 */
	@Override
	public void onFailure(final Throwable t) {
		cb.onFailure(t);
	}

	/**
	 * An unauthorized commit fails through cb.onFailure with a message naming the version, the
	 * monitor URI and the token obtained.
	 */
	@Override
	public void onUnauthorized(final AuthorizationToken obtained, final String monitorUri) {
		cb.onFailure(new Exception("Not authorized to commit [" + version + "] to [" + monitorUri + "]: [" + obtained + "]"));
	}

}
