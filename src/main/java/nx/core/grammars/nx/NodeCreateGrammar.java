package nx.core.grammars.nx;

import nx.core.StatementFactory;
import nx.core.domain.DomainResult;

public class NodeCreateGrammar {
	/**
	 * Explicitly creates a node in the network.
	 * @param node The Node that is added to the network.
	 */
	public StatementResultGrammar<DomainResult<?>> createNode(Object node) {
		return nx.core.internal.GrammarFactory.wrap(StatementFactory.createNode().node(node));
	}

}
