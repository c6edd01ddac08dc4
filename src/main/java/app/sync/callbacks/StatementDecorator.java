/*
 * Turns a tree of fragments into an ordered list of modifying statements against a version store,
 * and wraps modifying statements into commits that carry no version. buildStatements walks the
 * tree depth first through collectStatements, which looks up each node's stored counterpart, emits
 * create, replace and attach statements, and appends them all to one shared list.
 * decorateNetworkStatement and toCommitStatements wrap statements in CommitNoVersionStatement, the
 * former unwrapping managed statements first.
 */
package app.sync.callbacks;

import app.sync.versions.VersionStore;

import java.util.LinkedList;
import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.utils.NodeUtils;
import nx.core.domain.Domain;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.statements.IsModifiying;
import nx.core.statements.v01.CommitNoVersionStatement;
import nx.core.utils.Fragment;
import nx.core.utils.lighttree.TreeNode;
import nx.persistence.ModifyingStatement;
import nx.persistence.Statements;
import nx.persistence.statements.v01.ManagedModifiyingStatement;

/**
 * Builds modifying statements from a tree of fragments and decorates
 * statements so that they are committed without a version.
 * 
 * This decorator does not check for versioning. It just creates the statements
 * as required.
 */
public class StatementDecorator {

	/**
	 * Pre-order recursive walk; parent is null only for the root, so only the root can get a
	 * create statement, and each child is attached to its parent node's subject.
	 */
	private static final void collectStatements(final TreeNode<? extends Fragment<?>> node, final VersionStore store,
			final List<ModifyingStatement> statements, final Object parent) {
		final Object data = node.getValue().getSubject();

		// look up the currently stored counterpart of the node
		Object current = null;
		// Addressable subjects are looked up by their reference; other subjects are looked up only
		// when the tree reports them as existing, otherwise current stays null.
		if (data instanceof Addressable) {
			current = NodeReferences.lookup().node(NodeReferences.referenceOf((Addressable) data)).evaluate(store);
		}
		else if (NodeReferences.tree().node(data).exists().evaluate(store)) {
			current = NodeReferences.lookup().node(data).evaluate(store);
		}

		// a root node that is not stored yet has to be created
		final boolean isDefinedInTree = current != null;
		// A non-root node that is not stored gets no create statement here; only the attach
		// statement below adds it.
		if (isDefinedInTree == false && parent == null) {
			assert NodeUtils.isAddressable(data) : "Every incoming node should be decorated as addressable.";
			statements.add(Statements.create().of(NodeUtils.asAddressable(data)));
		}

		// A replace is emitted for every stored node unless current is stored and data is linked;
		// for example, a stored current with unlinked data gives a replace.
		if (isDefinedInTree && (NodeUtils.isStored(current) && NodeUtils.isLinked(data)) == false) {
			statements.add(Statements.replace().target(NodeUtils.select(current).from(store)).with(data));
		}

		// attach the node to its parent unless it already is one of its children
		if (parent != null) {
			// hasChild is evaluated only when the parent exists in the tree, so an attach is
			// emitted when the parent is missing or data is not yet among its children.
			final boolean inTree = NodeReferences.tree().node(parent).exists().evaluate(store);
			final boolean inChildren = inTree
					&& NodeReferences.tree().node(parent).hasChild(data).evaluate(store);

			if (inTree == false || inChildren == false) {
				statements.add(Statements.attach().node(data).to(NodeUtils.asAddressable(parent)));
			}
		}

		// Children are visited after the node's own statements, so a parent's create and attach
		// come before those of its children.
		for (final TreeNode child : node.getChildren()) {
			StatementDecorator.collectStatements(child, store, statements, data);
		}
	}

	public static final List<ModifyingStatement> buildStatements(final TreeNode<? extends Fragment<?>> root,
			final VersionStore store) {
		final LinkedList<ModifyingStatement> statements = new LinkedList<ModifyingStatement>();

		StatementDecorator.collectStatements(root, store, statements, null);
		return statements;
	}

	/**
	 * Modifying statements are wrapped directly, managed statements are unwrapped recursively, and
	 * any other type throws IllegalArgumentException.
	 */
	public static <ReturnType, NetworkType extends Network> AbstractNetworkStatement<ReturnType, NetworkType> decorateNetworkStatement(
			final AbstractNetworkStatement<ReturnType, NetworkType> statement) {
		if (statement instanceof IsModifiying) {
			return (AbstractNetworkStatement<ReturnType, NetworkType>) (AbstractNetworkStatement) new CommitNoVersionStatement(
					(IsModifiying) statement);
		}
		if (statement instanceof ManagedModifiyingStatement) {
			return StatementDecorator.decorateNetworkStatement((AbstractNetworkStatement) ((ManagedModifiyingStatement) statement).getStatement());
		}

		throw new IllegalArgumentException("Cannot decorated statements of type [" + statement.getClass() + "]");
	}

	public static List<IsModifiying<Domain>> toCommitStatements(final List<ModifyingStatement> original) {
		final List<IsModifiying<Domain>> modifying = new LinkedList<IsModifiying<Domain>>();
		for (final ModifyingStatement statement : original) {
			// Each statement's inner statement is cast to IsModifiying; the input order is kept.
			modifying.add(new CommitNoVersionStatement((IsModifiying) statement.getStatement()));
		}
		return modifying;
	}
}
