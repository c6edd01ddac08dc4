/*
 * Receives a resolved node either as a tree of versioned nodes or as a bare reference.
 */
package quavatia.remote;

import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.nodes.v01.VersionedNode;

import app.sync.callbacks.SyncCallback;

public interface ResolveCallback<GType> extends SyncCallback {

	void onResolved(TreeNode<VersionedNode> resolvedNode);

	void onReference(Reference<?> resolvedRef);

}
