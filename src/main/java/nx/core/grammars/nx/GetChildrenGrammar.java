package nx.core.grammars.nx;

import java.util.List;

import nx.core.StatementFactory;
import nx.core.domain.Tree;

/**
 * Gets children either directly for a tree or as a deferred statement for a plain node.
 */
public class GetChildrenGrammar {

	public List<Object> getChildren(Tree<?> node) {
		// For a tree, the statement runs at once against the tree's own network, starting from its
		// root.
		return new GetChildrenGrammar$InNetwork(node.getRoot(), node.getNetwork()).getChildren();
	}
	
	public StatementResultGrammar<List<Object>> getChildren(Object node) {
		return nx.core.internal.GrammarFactory.wrap(StatementFactory.children().getChildren(node));
	}

}
