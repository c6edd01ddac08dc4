/*
 * Gets children in two ways: a Tree is answered at once from its own root and network, while any
 * other node yields a wrapped statement to run later. InNetwork binds a node to a network so the
 * children can be fetched on demand.
 */
package nx.core.grammars.nx;

import java.util.List;

import nx.core.Network;
import nx.core.StatementFactory;
import nx.core.domain.Do;
import nx.core.domain.Tree;

public class GetChildrenGrammar {

	public List<Object> getChildren(Tree<?> node) {
		return new InNetwork(node.getRoot(), node.getNetwork()).getChildren();
	}
	
	public StatementResultGrammar<List<Object>> getChildren(Object node) {
		return nx.core.internal.GrammarFactory.wrap(StatementFactory.children().getChildren(node));
	}

	public static class InNetwork implements Do<List<Object>>  {

		private static final long serialVersionUID = 1L;

		private final Object node;
		private final Network network;

		public InNetwork(Object node, Network network) {
			this.node = node;
			this.network = network;
		}

		/**
		 * Builds and executes a new children statement on every call, so each call reflects the
		 * network's current state.
		 */
		public List<Object> getChildren() {
			return network.execute(StatementFactory.children().getChildren(node));
		}
	}

}
