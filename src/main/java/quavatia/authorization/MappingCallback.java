/*
 * Receives the delegate's responses for a batch and rewrites the nodes inside pull and resolve
 * responses with the owning filter's mapper. It then hands the same list on to the caller's
 * callback. The responses are changed in place: their fields are replaced with newly built, mapped
 * lists or trees.
 */
package quavatia.authorization;

import java.util.ArrayList;
import java.util.List;

import app.translate.Translator;

import nx.core.utils.lighttree.TreeNode;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v01.ResolveResponseData;
import nx.remote.messages.v02.PullVersionsResponseData;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;

import one.async.joiner.ListCallback;

/**
 * Maps the versions and trees of pull and resolve responses; other responses carry no nodes and
 * pass unchanged.
 */
class MappingCallback implements ListCallback<RemoteResponse> {

	final AuthorizationFilter owner;
	final ListCallback<RemoteResponse> callback;

	MappingCallback(final AuthorizationFilter owner, final ListCallback<RemoteResponse> callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(final List<RemoteResponse> responses) {
		for (final RemoteResponse response : responses) {
			if (response instanceof PullVersionsResponseData) {
				final PullVersionsResponseData pull = (PullVersionsResponseData) response;
				if (pull.newVersions != null) {
					// A new list is filled and swapped in, so the mapped versions keep the order
					// and count of the received ones.
					final List<ChainedVersionData> versions = new ArrayList<ChainedVersionData>(pull.newVersions.size());
					for (final ChainedVersionData version : pull.newVersions) {
						versions.add(Translator.translateVersionData(version, owner.mapper));
					}
					pull.newVersions = versions;
				}
				// A null field stays null; only lists that are present get mapped.
				if (pull.resolvedChildren != null) {
					final List<TreeNode<VersionedNode>> trees = new ArrayList<TreeNode<VersionedNode>>(pull.resolvedChildren.size());
					for (final TreeNode<VersionedNode> tree : pull.resolvedChildren) {
						trees.add(Translator.translateTree(tree, owner.mapper));
					}
					pull.resolvedChildren = trees;
				}
			}
			if (response instanceof ResolveResponseData) {
				final ResolveResponseData resolve = (ResolveResponseData) response;
				if (resolve.resolvedNode != null) {
					resolve.resolvedNode = Translator.translateTree(resolve.resolvedNode, owner.mapper);
				}
			}
		}
		// Called once, after all responses are mapped, with the same list object the delegate
		// passed in.
		callback.onSuccess(responses);
	}

	@Override
	public void onFailure(final Throwable t) {
		// Failures carry no nodes and pass through untouched.
		callback.onFailure(t);
	}

}
