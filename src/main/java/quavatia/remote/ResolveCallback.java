package quavatia.remote;

import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.LightNode;
import nx.sync.nodes.v01.VersionedNode;

import quavatia.callbacks.SyncCallback;

/**
 * A node is resolved either to a full node tree or only to a reference.
 */
public interface ResolveCallback<GType> extends SyncCallback {

	void onNode(LightNode<VersionedNode> resolvedNode);

	void onReference(Reference<?> resolvedRef);

}
