package nx.core.internal;

import nx.core.Network;
import nx.core.StatementFactory;
import nx.core.domain.ConnectionDomain;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.grammars.nx.StatementResultGrammar;

/**
 * Helpers of the grammars.
 */
public class GrammarFactory {

	/**
	 * Wraps a statement so that it can be run on a network later.
	 */
	@SuppressWarnings("unchecked")
	public static <GResult> StatementResultGrammar<GResult> wrap(final AbstractNetworkStatement<?, ?> statement) {
		// The cast is unchecked. A wrong GResult only fails with ClassCastException where the
		// result is used.
		return new StatementResultGrammar<GResult>((AbstractNetworkStatement<GResult, ?>) statement);
	}

	/**
	 * Connects the children of node in the network, and their children in turn, below the node
	 * to in the domain.
	 */
	public static void copy(final Network network, final Object node, final ConnectionDomain domain, final Object to) {
		for (final Object child : network.execute(StatementFactory.children().getChildren(node))) {
			// Each child is connected to the target, then its own children are connected below the
			// same child object. Domain nodes must therefore be the network's nodes.
			domain.connect(to, child);
			// The children are assumed to form a tree. A cycle would recurse without end.
			copy(network, child, domain, child);
		}
	}

}
