/*
 * Holds a parent node and, once the child is given, builds an add-child statement and wraps it so
 * it can be run later on a network.
 */
package nx.core.grammars.nx;

import nx.core.StatementFactory;
import nx.core.domain.DomainResult;

public class AddChildGrammar {

	private final Object node;

	public AddChildGrammar(Object node) {
		this.node = node;
	}

	public StatementResultGrammar<DomainResult<?>> addChild(Object target) {
		return nx.core.internal.GrammarFactory.wrap(StatementFactory.addChild().node(node).child(target));
	}

}
