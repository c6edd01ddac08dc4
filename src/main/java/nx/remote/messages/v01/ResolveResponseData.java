/*
 * Holds the outcome of a resolve and replays it on a ResolveCallback through handle. Exactly one
 * branch runs: the failure flag is checked first, then the resolved node, and otherwise the
 * reference is handed over, which is null if neither was set.
 */
package nx.remote.messages.v01;

import quavatia.remote.ResolveCallback;

import app.sync.callbacks.SyncCallback;

import common.base.Checks;

import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.remote.messages.AuthorizedRemoteResponse;
import nx.sync.nodes.v01.VersionedNode;

/**
 * A resolved node, or only a reference when the node is not held, or a failure.
 */
public class ResolveResponseData implements AuthorizedRemoteResponse {
	private static final long serialVersionUID = 1L;

	public boolean isFail;

	public Throwable reportedError;

	public TreeNode<VersionedNode> resolvedNode;

	public Reference<?> resolvedReference;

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
		// The callback must be a ResolveCallback; the cast below depends on it.
		Checks.check(callback instanceof ResolveCallback);
		final ResolveCallback<?> listener = (ResolveCallback<?>) callback;

		if (isFail) {
			listener.onFailure(reportedError);
			return;
		}
		// When both a node and a reference are set, the node wins because it is checked first.
		if (resolvedNode != null) {
			listener.onResolved(resolvedNode);
			return;
		}
		listener.onReference(resolvedReference);
	}

	@Override
	public String toString() {
		return "ResolveResponseData [isFail=" + isFail + ", reportedError=" + reportedError + ", resolvedNode="
				+ resolvedNode + ", resolvedReference=" + resolvedReference + "]";
	}

}
