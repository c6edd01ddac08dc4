package nx.core.grammars.network;

/**
 * Holds the node a chain started with.
 */
public class ForNodeGrammar<GNode> {

	private final GNode node;

	/**
	 * The node is stored as given. null is not rejected.
	 */
	public ForNodeGrammar(GNode node) {
		this.node = node;
	}

}
