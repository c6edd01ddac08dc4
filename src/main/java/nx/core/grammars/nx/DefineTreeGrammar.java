/*
 * Starts a tree definition from a root node. WithRoot rejects a null root, makes its own in-memory
 * network and puts the root into it at once, so build returns a tree whose root is already
 * defined. inNetwork instead pairs the root with a caller's network and does not put the root
 * there.
 */
package nx.core.grammars.nx;

import common.base.Checks;

import nx.core.Network;
import nx.core.StatementFactory;
import nx.core.domain.Do;
import nx.core.domain.Tree;
import nx.core.internal.JavaNetwork;

/**
 * The steps that define a tree.
 */
public class DefineTreeGrammar {

	public static class WithRoot<GRootType> implements Do<Tree<GRootType>> { 

		private static final long serialVersionUID = 1L;
		
		public final GRootType rootNode;
		public final Network network;
		
		public WithRoot(GRootType rootNode) {
			Checks.checkNotNull(rootNode, "Root node of Tree must not be <null>.");
			this.rootNode = rootNode;
			network = new JavaNetwork();
			network.execute(StatementFactory.createNode().node(rootNode));
		}
		
		public Tree<GRootType> inNetwork(Network network) {
			Checks.notNull(network);
			return new Tree<GRootType>(network, rootNode);
		}
		
		public Tree<GRootType> build() {
			return new Tree<GRootType>(network, rootNode);
		}

		public static class WhichLinksTo implements Do {

			private static final long serialVersionUID = 1L;

			WithRoot parent;

			private Object linksTo;


		}
	}

}
