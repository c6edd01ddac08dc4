/*
 * Starting point that branches into a node-scoped grammar, which keeps the node's type, or a
 * tree-scoped grammar.
 */
package nx.core.grammars.network;

import nx.core.domain.Tree;

public class NetworkEntryGrammar {

	public <GNode> ForNodeGrammar<GNode> forNode(GNode node) {
		return new ForNodeGrammar<GNode>(node);
	}

	public ForTreeGrammar forTree(Tree<?> node) {
		return new ForTreeGrammar(node);
	}

}
