/*
 * Checks on one node, each built as a statement and wrapped so it can run later on a network.
 */
package nx.core.grammars.nx;

import nx.core.statements.v01.HasChildStatement;
import nx.core.statements.v01.IsDefinedStatement;

public class ChildCheckGrammar {

	private final Object node;

	/**
	 * Back-link to the grammar that created this one, visible only within the package.
	 */
	final NodeChecksGrammar parent;

	public ChildCheckGrammar(NodeChecksGrammar parent, Object node) {
		this.parent = parent;
		this.node = node;
	}

	/**
	 * Returns a raw result grammar, so callers such as RemoveChildGrammar cast its result to
	 * Boolean.
	 */
	public StatementResultGrammar hasChild(Object otherNode) {
		return nx.core.internal.GrammarFactory.wrap(new HasChildStatement(node,otherNode));
	}

	public StatementResultGrammar<Boolean> isDefined() {
		return nx.core.internal.GrammarFactory.wrap(new IsDefinedStatement(node));
	}


}
