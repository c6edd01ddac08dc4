package nx.core.grammars.network;

/**
 * Holds the node that a check chain checks.
 */
public class CheckedNodeStatements {

	private final Object node;

	final CheckedNodeGrammar<?> parent;

	/**
	 * The parent link is package-private, so the next step in this package can reach back to it.
	 */
	public CheckedNodeStatements(CheckedNodeGrammar<?> parent, Object node) {
		this.parent = parent;
		this.node = node;
	}

}
