/*
 * Adapts the store's resolve callback to a LocalCallback: a resolved node, a bare reference and a
 * failure each become one ResolveResponseData passed to onSuccess, and a refused authorization is
 * turned into a failure, so the wrapped callback's onFailure is never called here.
 */
package nx.remote.messages.v01;

import quavatia.remote.ResolveCallback;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.remote.messages.RemoteResponse;
import nx.sync.AuthorizationToken;
import nx.sync.nodes.v01.VersionedNode;

import one.async.joiner.LocalCallback;

/**
 * Turns the store's answer to a resolve into a ResolveResponseData.
 */
class ResolveResponder implements ResolveCallback<Addressable> {

	final LocalCallback<RemoteResponse> cb;

	ResolveResponder(final LocalCallback<RemoteResponse> cb) {
		this.cb = cb;
	}

	@Override
	public void onResolved(final TreeNode<VersionedNode> resolvedNode) {
		final ResolveResponseData r = new ResolveResponseData();
		r.resolvedNode = resolvedNode;
		cb.onSuccess(r);
	}

	@Override
	public void onReference(final Reference<?> resolvedRef) {
		final ResolveResponseData r = new ResolveResponseData();
		r.resolvedReference = resolvedRef;
		cb.onSuccess(r);
	}

	@Override
	public void onFailure(final Throwable e) {
		final ResolveResponseData r = new ResolveResponseData();
		// Failures travel as data; ResolveResponseData.handle reads isFail before anything else.
		r.isFail = true;
		r.reportedError = e;
		cb.onSuccess(r);
	}

	@Override
	public void onUnauthorized(final AuthorizationToken obtained, final String monitorUri) {
		// The message names the monitor URI and the token obtained.
		onFailure(new Exception("Not authorized to resolve [" + monitorUri + "]: [" + obtained + "]"));
	}

}
