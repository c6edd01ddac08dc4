/*
 * Adapts the store's CountCallback for one clear into a single ClearVersionsResponseData handed to
 * cb.onSuccess, so every outcome, failures included, reaches the client as response data.
 */
package nx.remote.messages.v01;

import quavatia.remote.CountCallback;

import nx.remote.messages.RemoteResponse;
import nx.sync.AuthorizationToken;

import one.async.joiner.LocalCallback;

/**
 * Turns the store's answer to a clear into a ClearVersionsResponseData.
 */
class ClearVersionsResponder implements CountCallback {

	final LocalCallback<RemoteResponse> cb;

	ClearVersionsResponder(final LocalCallback<RemoteResponse> cb) {
		this.cb = cb;
	}

	@Override
	public void onSuccess(final int count) {
		final ClearVersionsResponseData r = new ClearVersionsResponseData();
		r.count = count;
		cb.onSuccess(r);
	}

	/**
	 * The failure travels inside a successful response, whereas CommitResponder sends failures to
	 * cb.onFailure.
	 */
	@Override
	public void onFailure(final Throwable t) {
		final ClearVersionsResponseData r = new ClearVersionsResponseData();
		r.isFail = true;
		r.reportedError = t;
		cb.onSuccess(r);
	}

	/**
	 * An unauthorized clear becomes an ordinary failure response whose message names the monitor
	 * URI and the token obtained.
	 */
	@Override
	public void onUnauthorized(final AuthorizationToken obtained, final String monitorUri) {
		onFailure(new Exception("Not authorized to clear versions of [" + monitorUri + "]: [" + obtained + "]"));
	}

}
