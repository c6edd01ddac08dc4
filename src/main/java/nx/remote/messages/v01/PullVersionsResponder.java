/*
 * Adapts the store's version listener to a LocalCallback: each outcome of a pull, failures and
 * refused authorization included, becomes a PullVersionsResponseData given to onSuccess, so the
 * wrapped callback's onFailure is never called from here.
 */
package nx.remote.messages.v01;

import java.util.List;

import quavatia.remote.VersionListener;

import nx.core.utils.lighttree.TreeNode;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v02.PullVersionsResponseData;
import nx.sync.AuthorizationToken;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;

import one.async.joiner.LocalCallback;

/**
 * Turns the store's answer to a pull into a PullVersionsResponseData.
 */
class PullVersionsResponder implements VersionListener {

	final LocalCallback<RemoteResponse> cb;

	PullVersionsResponder(final LocalCallback<RemoteResponse> cb) {
		this.cb = cb;
	}

	@Override
	public void onVersions(final List<ChainedVersionData> chainedVersions, final List<TreeNode<VersionedNode>> commits) {
		final PullVersionsResponseData r = new PullVersionsResponseData();
		r.isReceived = true;
		r.isSuccess = true;
		// Both lists are handed on as given, not copied.
		r.newVersions = chainedVersions;
		r.resolvedChildren = commits;
		cb.onSuccess(r);
	}

	@Override
	public void onUpToDate() {
		final PullVersionsResponseData r = new PullVersionsResponseData();
		r.isReceived = true;
		// isSuccess stays unset, so a caller can tell an unchanged node from a pull that returned
		// versions.
		r.isUnchanged = true;
		cb.onSuccess(r);
	}

	@Override
	public void onFailure(final Throwable e) {
		final PullVersionsResponseData r = new PullVersionsResponseData();
		// isReceived stays false here, unlike the two success cases.
		r.isFail = true;
		r.reportedError = e;
		cb.onSuccess(r);
	}

	@Override
	public void onUnauthorized(final AuthorizationToken obtained, final String monitorUri) {
		// A refused authorization becomes an ordinary failure naming the monitor URI and the token
		// obtained.
		onFailure(new Exception("Not authorized to pull versions of [" + monitorUri + "]: [" + obtained + "]"));
	}

}
