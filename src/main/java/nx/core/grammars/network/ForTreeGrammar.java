package nx.core.grammars.network;

import nx.core.domain.Tree;

/**
 * Holds the tree a chain started with.
 */
public class ForTreeGrammar {

	private final Tree<?> tree;

	/**
	 * The tree is stored as given. null is not rejected.
	 */
	public ForTreeGrammar(Tree<?> tree) {
		this.tree = tree;
	}

}
