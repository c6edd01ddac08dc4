package nx.core.grammars.network;

/**
 * Holds the node a chain starts at.
 */
public class StartingAtNodeGrammar<GPType> {

	private final GPType startingAtNode;

	/**
	 * The starting node is stored as given. null is not rejected.
	 */
	public StartingAtNodeGrammar(GPType startingAtNode) {
		this.startingAtNode = startingAtNode;
	}

}
