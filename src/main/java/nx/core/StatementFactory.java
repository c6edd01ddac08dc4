/*
 * Builds statements through short fluent chains. Each static method returns a new, stateless
 * builder, and each builder keeps the operands given so far in final fields. The last method of a
 * chain hands those operands to a statement constructor. Nothing here touches a network: a chain
 * such as append().node(child).to(parent) only yields an AppendStatement, which does its work once
 * a network executes it. A partly built chain can be ended more than once, and each time it gives
 * a separate statement over the same operands.
 */
package nx.core;

import java.util.List;

import nx.core.domain.DomainResult;
import nx.core.domain.Tree;
import nx.core.grammars.network.GetChildReferencesGrammar;
import nx.core.grammars.network.GetChildrenGrammar;
import nx.core.grammars.network.GetOwnerGrammar;
import nx.core.grammars.network.RemoveFromGrammar;
import nx.core.internal.UnchangedStatement;
import nx.core.internal.UriStatement;
import nx.core.nodes.v01.Match;
import nx.core.nodes.v01.Reference;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NetworkStatement;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.FindStatement;
import nx.core.statements.v01.InsertStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.ReplaceStatement;

/**
 * Builds the statements of the core network. A statement does nothing until a network executes
 * it.
 */
public class StatementFactory {

	public static GetChildReferencesGrammar childReferences() {
		return new GetChildReferencesGrammar();
	}

	public static Children children() {
		return new Children();
	}

	public static GetOwnerGrammar owner() {
		return new GetOwnerGrammar();
	}

	public static Remove remove() {
		return new Remove();
	}

	public static AddChild addChild() {
		return new AddChild();
	}

	/**
	 * createNode and put return the same builder type, so both chains end in a PutStatement for
	 * the node.
	 */
	public static NodeStatement createNode() {
		return new NodeStatement();
	}

	public static NodeStatement put() {
		return new NodeStatement();
	}

	public static Uri uri() {
		return new Uri();
	}

	/**
	 * A statement that changes nothing.
	 */
	public static UnchangedStatement create() {
		return new UnchangedStatement();
	}

	public static Append append() {
		return new Append();
	}

	public static Insert insert() {
		return new Insert();
	}

	public static Replace replace() {
		return new Replace();
	}

	public static Matches matches() {
		return new Matches();
	}

	public static class Children extends GetChildrenGrammar {
		/**
		 * Passes the node straight to the inherited getChildren, so of(node) builds the same
		 * statement as getChildren(node).
		 */
		public InternalNetworkStatement<List<Object>> of(final Object node) {
			return getChildren(node);
		}
	}

	public static class Remove extends RemoveFromGrammar {
		public RemoveNode node(final Object node) {
			return new RemoveNode(node);
		}
	}

	public static class RemoveNode {
		private final Object node;

		RemoveNode(final Object node) {
			this.node = node;
		}

		/**
		 * Removes the link from the parent to the node.
		 */
		public <GType> RemoveStatement<GType> from(final Reference<GType> parent) {
			// The parent goes first in the statement's constructor and the node to unlink second.
			return new RemoveStatement<GType>(parent, node);
		}

		/**
		 * Unlike from, no parent is named here; the statement gets only the node itself.
		 */
		public RemoveNodeFromNetworkStatement fromNetwork() {
			return new RemoveNodeFromNetworkStatement(node);
		}
	}

	public static class AddChild {
		public AddChildOf node(final Object node) {
			return new AddChildOf(node);
		}
	}

	public static class AddChildOf {
		private final Object node;

		AddChildOf(final Object node) {
			this.node = node;
		}

		/**
		 * Here the node given first is the parent, so addChild().node(p).child(c) builds the same
		 * AppendStatement(p, c) as append().node(c).to(p).
		 */
		public InternalNetworkStatement<DomainResult<?>> child(final Object child) {
			return new AppendStatement(node, child);
		}
	}

	public static class NodeStatement {
		public PutStatement node(final Object node) {
			return new PutStatement(node);
		}
	}

	public static class Uri {
		public InternalNetworkStatement<String> of(final Object node) {
			return new UriStatement(node);
		}
	}

	public static class Append {
		public AppendNode node(final Object node) {
			return new AppendNode(node);
		}
	}

	public static class AppendNode {
		private final Object node;

		AppendNode(final Object node) {
			this.node = node;
		}

		/**
		 * The parent is passed first and the node kept since node() second, the reverse of the
		 * order in which the chain names them.
		 */
		public AppendStatement to(final Object parent) {
			return new AppendStatement(parent, node);
		}
	}

	public static class Insert {
		public InsertNode node(final Object node) {
			return new InsertNode(node);
		}
	}

	public static class InsertNode {
		private final Object node;

		InsertNode(final Object node) {
			this.node = node;
		}

		/**
		 * Only collects the parent; the statement is built once at supplies the index.
		 */
		public InsertInto into(final Object parent) {
			return new InsertInto(node, parent);
		}
	}

	public static class InsertInto {
		private final Object node;
		private final Object parent;

		InsertInto(final Object node, final Object parent) {
			this.node = node;
			this.parent = parent;
		}

		/**
		 * Operands go in the order parent, node, index; for example insert().node(n).into(p).at(0)
		 * gives InsertStatement(p, n, 0). The Integer is passed on as given, including null.
		 */
		public InsertStatement at(final Integer index) {
			return new InsertStatement(parent, node, index);
		}
	}

	public static class Replace {
		public ReplaceNode node(final Object node) {
			return new ReplaceNode(node);
		}
	}

	public static class ReplaceNode {
		private final Object node;

		ReplaceNode(final Object node) {
			this.node = node;
		}

		/**
		 * The statement's type parameter is inferred from the static type of the replacement.
		 */
		public <GType> ReplaceStatement<GType> with(final GType replacement) {
			return new ReplaceStatement<GType>(node, replacement);
		}
	}

	public static class Matches {
		public MatchesSubtree subtree(final Tree<?> subtree) {
			return new MatchesSubtree(subtree);
		}
	}

	public static class MatchesSubtree {
		private final Tree<?> subtree;

		MatchesSubtree(final Tree<?> subtree) {
			this.subtree = subtree;
		}

		/**
		 * Finds the places below the node where the subtree is found.
		 */
		public NetworkStatement<List<Match>> node(final Object node) {
			// The node where the search starts goes first and the subtree kept from subtree()
			// second.
			return new FindStatement(node, subtree);
		}
	}

}
