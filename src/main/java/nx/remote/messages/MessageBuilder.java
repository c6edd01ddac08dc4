package nx.remote.messages;

import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.messages.v01.CommitResponseData;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Builds the server's responses to commits that were not committed.
 */
public class MessageBuilder {

	/**
	 * Only isConflict is set; no version is carried, unlike the invalid and failure responses.
	 */
	public RemoteResponse conflictResponse() {
		final CommitResponseData r = new CommitResponseData();
		r.isConflict = true;
		return r;
	}

	public RemoteResponse invalidResponse(final ChainedVersionData version, final ValidationMessage message) {
		final CommitResponseData r = new CommitResponseData();
		r.isInvalid = true;
		r.invalidVersion = version;
		r.validationMessage = message;
		return r;
	}

	public RemoteResponse failureResponse(final ChainedVersionData version, final Throwable t) {
		final CommitResponseData r = new CommitResponseData();
		r.isFail = true;
		r.failedVersion = version;
		r.reportedError = t;
		return r;
	}

	/**
	 * Stands for a commit that was not processed because an earlier commit of its batch failed.
	 */
	public RemoteResponse placeholderResponse() {
		// failedVersion stays null since this commit was never tried; isFail makes handle call
		// onFailure.
		final CommitResponseData r = new CommitResponseData();
		r.isFail = true;
		r.reportedError = new Exception("Commit was not processed since an earlier commit in its batch failed.");
		return r;
	}

}
