package nx.core.grammars.nx;

import java.util.List;

import nx.core.domain.Do;
import nx.core.domain.Tree;
import nx.core.nodes.v01.Match;

/**
 * Holds a parent link and a tree, with no behaviour defined here.
 */
public class FindGrammar$InNetwork$StartingAtNode$ForThePattern implements Do<List<Match>> {

	private static final long serialVersionUID = 1L;

	FindGrammar$InNetwork$StartingAtNode parent;

	private Tree<?> tree;
}
