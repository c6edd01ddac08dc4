package sync.cache;

import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.AuthorizationToken;
import nx.sync.nodes.v01.VersionedNode;
import quavatia.remote.ResolveCallback;

class ResolveHandler<GType extends Addressable> implements ResolveCallback<GType> {

	private final ResolveCallback<GType> delegate;

	/**
	 * Only resolving state tied to this reference is ended, whatever the answer.
	 */
	final Reference<?> reference;

	final SyncConnector owner;

	public ResolveHandler(final SyncConnector owner, final Reference<?> reference, final ResolveCallback<GType> delegate) {
		this.owner = owner;
		this.reference = reference;
		this.delegate = delegate;
	}

	/**
	 * Called when the node has been resolved. Ends the resolving state of the
	 * reference and forwards the node.
	 *
	 * @param node
	 *            Must not be <null>.
	 */
	@Override
	public void onResolved(final TreeNode<VersionedNode> node) {
		assert NodeReferences.referenceOf(node.getValue().getNode()).equals(reference);

		// Resolving is ended before delegating, so the delegate may start a new resolve of the
		// same node.
		this.unmarkResolving();
		this.delegate.onResolved(node);
	}

	private void unmarkResolving()
	{
		this.owner.syncWorker.getReleaseLock().endResolve(this.reference);
	}

	@Override
	public void onFailure(final Throwable error) {
		this.unmarkResolving();
		this.delegate.onFailure(error);
	}

	/**
	 * Called when the node is undefined. Ends the resolving state of the
	 * reference and forwards the reference.
	 */
	@Override
	public void onReference(final Reference<?> node) {
		// Only an answer for the same reference is accepted.
		assert node != null : "Communicated undefined node cannot be <null>";
		assert node.equals(this.reference);

		this.unmarkResolving();
		this.delegate.onReference(node);
	}
   
    @Override
	public void onUnauthorized(AuthorizationToken token, String message)
	{
		// Resolving also ends here, so a later resolve of the node is allowed again.
		this.unmarkResolving();
		this.delegate.onUnauthorized(token, message);
	}

}
