/*
 * Carries the outcome of one commit back to the client and replays it on the CommitListener that
 * issued it. Each outcome has a flag, with its data fields beside it. handle checks the flags in a
 * fixed order and calls the one listener method that matches.
 */
package nx.remote.messages.v01;

import quavatia.remote.CommitListener;

import app.sync.callbacks.SyncCallback;

import common.base.Checks;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.messages.AuthorizedRemoteResponse;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * The outcome of one commit; exactly one of the flags is set.
 */
public class CommitResponseData implements AuthorizedRemoteResponse {
	private static final long serialVersionUID = 1L;

	public boolean isCommitted;
	public Reference<ChainedVersionData> committedVersion;
	public int versionNumber;
	public Reference<ChainedVersionData> previousVersion;

	public boolean isInvalid;
	public ChainedVersionData invalidVersion;
	public ValidationMessage validationMessage;

	public boolean isAlreadyKnown;

	public boolean isConflict;

	/**
	 * Also set for commits that were not processed because an earlier commit of their batch
	 * failed.
	 */
	public boolean isFail;
	/**
	 * Set by failureResponse; left null for placeholder responses, which carry only isFail and
	 * reportedError.
	 */
	public ChainedVersionData failedVersion;
	public Throwable reportedError;

	@Override
	public boolean hasFailed() {
		return isFail;
	}

	@Override
	public Throwable getFailure() {
		return reportedError;
	}

	@Override
	public void handle(final SyncCallback callback) {
		Checks.check(callback instanceof CommitListener);
		final CommitListener listener = (CommitListener) callback;

		// Failure is checked first, so a response with isFail set calls onFailure even if another
		// flag were also set; a placeholder from MessageBuilder ends here with its own exception.
		if (isFail) {
			listener.onFailure(reportedError);
			return;
		}
		if (isCommitted) {
			listener.onCommitted(committedVersion, versionNumber, previousVersion);
			return;
		}
		if (isInvalid) {
			listener.onInvalid(invalidVersion, validationMessage);
			return;
		}
		if (isAlreadyKnown) {
			listener.onVersionAlreadyKnown();
			return;
		}
		if (isConflict) {
			listener.onConflict();
			return;
		}

		// A response with no flag set, such as one built by the no-argument constructor and left
		// unfilled, reaches this throw.
		throw new IllegalStateException("Invalid CommitResponse " + this);
	}

	@Override
	public String toString() {
		return "CommitResponseData [isCommitted=" + isCommitted + ", committedVersion=" + committedVersion + ", isInvalid="
				+ isInvalid + ", validationMessage=" + validationMessage + ", isAlreadyKnown=" + isAlreadyKnown
				+ ", isConflict=" + isConflict + ", isFail=" + isFail + ", reportedError=" + reportedError + "]";
	}

}
