/*
 * Resolves a node to its owner object through a wrapped owner statement.
 */
package nx.core.grammars.nx;

import nx.core.StatementFactory;

public class ObjectGrammar {

	public StatementResultGrammar<Object> asObject(Object node) {
		return nx.core.internal.GrammarFactory.wrap(StatementFactory.owner().getOwner(node));
	}

}
