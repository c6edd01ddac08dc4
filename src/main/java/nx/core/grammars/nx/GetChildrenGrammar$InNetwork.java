package nx.core.grammars.nx;

import java.util.List;

import nx.core.Network;
import nx.core.StatementFactory;
import nx.core.domain.Do;

/**
 * Gets the children of a node in one fixed network.
 */
public class GetChildrenGrammar$InNetwork implements Do<List<Object>>  {

	private static final long serialVersionUID = 1L;

	private final Object node;
	private final Network network;

	public GetChildrenGrammar$InNetwork(Object node, Network network) {
		this.node = node;
		this.network = network;
	}

	public List<Object> getChildren() {
		// Runs the statement every time it is called; nothing is cached.
		return network.execute(StatementFactory.children().getChildren(node));
	}
}
