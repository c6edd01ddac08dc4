/*
 * Binds a tree once so that find can build a FindStatement from any entry node; the list of
 * matches is produced only when a network executes the statement.
 */
package nx.core.grammars.network;

import java.util.List;

import nx.core.domain.Tree;
import nx.core.nodes.v01.Match;
import nx.core.statements.NetworkStatement;
import nx.core.statements.v01.FindStatement;

public class FindGrammar {
	
	private final Tree<?> tree;

	public FindGrammar(Tree<?> tree) { this.tree = tree; }
	
	public NetworkStatement<List<Match>> find(Object entryNode) { return new FindStatement(entryNode,tree); }
}
