/*
 * Static helpers linking domain trees to a VersionStore. checkNode stores the version of each node
 * in a VersionedNode tree that the store query does not report; checkStatements runs statements on
 * the store and fails on any null result; buildTree turns a Tree into a VersionedNode tree,
 * recursing through the children NodeReferences finds.
 */
package quavatia.versioned;

import java.util.List;

import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.NodeReferences;
import nx.core.domain.DomainResult;
import nx.core.domain.Entity;
import nx.core.domain.Tree;
import nx.core.statements.IsModifiying;
import nx.core.utils.lighttree.TreeNode;
import nx.core.utils.lighttree.ValueNode;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.InitialVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;

import common.base.Checks;
import app.sync.versions.VersionStore;
import app.sync.versions.VersionUtils;

public class VersionedNetworks {



	public static final void checkNode(final TreeNode<VersionedNode> node,
			final VersionStore store) {
		if (NodeReferences.query().of(node.getValue().getNode())
				.build().evaluate(store)) {
			// A node the query reports as present ends the walk for its whole subtree; its
			// children are not visited.
			return;
		}
		store.storeVersion(node.getValue().getNode(), node
				.getValue().getVersion());
		// Children are checked only after the parent's version is stored, depth first.
		for (TreeNode<VersionedNode> child : node.getChildren()) {
			checkNode(
					child,
					store);
		}
	}

	public static final void checkStatements(VersionStore store,
			final List<IsModifiying<Entity>> statements) {
		for (final IsModifiying<Entity> statement : statements) {
			final DomainResult result = store
					.execute(statement);
			// Fails with the statement in the message when a result is null; earlier statements in
			// the list have already run on the store.
			Checks.checkState(result != null, "Statement [%s] cannot be processed on versioned network", statement);
		}
	}
	
	public static final <GPType> TreeNode<VersionedNode> buildTree(final Tree<GPType> entity, final VersionStore store, boolean allowUndefined)  {
		final Addressable child;
		// Roots that are not Addressable are wrapped in the tree's network so every tree node has
		// an address.
		if (!(entity.getRoot() instanceof Addressable)) {
			child = Addressables.wrap(entity.getRoot())
					.in(entity.getNetwork());
		} else {
			child = (Addressable) entity.getRoot();
		}
		ChainedVersionData data;
				
		
			// With allowUndefined false, the stored current version is used, or
			// UndefinedVersionData if there is none; with true, the store is skipped and
			// InitialVersionData is used.
			if (allowUndefined == false) {
			data = store.getCurrentVersion(child);
				if (data == null) {
					data = new UndefinedVersionData(NodeReferences.reference(child));
				}
			} else {
				data = new InitialVersionData(NodeReferences.reference(child));
			}
			

		final ChainedVersionData actualData;
		// An undefined node gets UndefinedVersionData in both modes, overriding the version chosen
		// above.
		if (Addressables.isUndefined(child)) {
			actualData = new UndefinedVersionData(NodeReferences.reference(child));
		} else {
			actualData = data;
		}
		
			
		TreeNode<VersionedNode> result = new ValueNode<VersionedNode>(new VersionedNode(child,
				VersionUtils.toLightVersion(actualData)));

		// Each child is wrapped like the root, turned into a tree in the same network and
		// converted recursively with the same flag.
		for (final Object _child : NodeReferences.children()
				.of(entity)) {
			final Addressable addressable;

			if (!(_child instanceof Addressable)) {
				addressable = Addressables.wrap(
						_child)
						.in(
								entity.getNetwork());
			} else {
				addressable = (Addressable) _child;

			}

			result.addChild(
					buildTree(
							NodeReferences.tree()
									.of(addressable)
									.in(entity.getNetwork()), store, allowUndefined));
		}
		return result;
	}

	
	/**
	 * Defaults to allowUndefined false, so versions are read from the store.
	 */
	public static final <GPType> TreeNode<VersionedNode> buildTree(final Tree<GPType> entity, final VersionStore store)  {
		return buildTree(entity, store, false);
	}

}
