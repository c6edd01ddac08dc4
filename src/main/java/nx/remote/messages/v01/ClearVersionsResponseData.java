/*
 * Carries either a failure or the count back to the client, where handle replays it on the
 * CountCallback that issued the clear.
 */
package nx.remote.messages.v01;

import quavatia.remote.CountCallback;

import app.sync.callbacks.SyncCallback;

import common.base.Checks;

import nx.remote.messages.AuthorizedRemoteResponse;

/**
 * The number of versions a clear left, or its failure.
 */
public class ClearVersionsResponseData implements AuthorizedRemoteResponse {
	private static final long serialVersionUID = 1L;

	public boolean isFail;

	public Throwable reportedError;

	public int count;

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
		// The callback must be a CountCallback for the cast below.
		Checks.check(callback instanceof CountCallback);
		final CountCallback listener = (CountCallback) callback;

		// isFail is checked first, so a failed response calls only onFailure; its count stays 0 as
		// ClearVersionsResponder leaves it.
		if (isFail) {
			listener.onFailure(reportedError);
			return;
		}
		listener.onSuccess(count);
	}

	@Override
	public String toString() {
		return "ClearVersionsResponseData [isFail=" + isFail + ", reportedError=" + reportedError + ", count=" + count
				+ "]";
	}

}
