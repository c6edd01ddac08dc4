package nx.core.grammars.nx;

import java.io.Serializable;
import java.util.List;

import nx.core.domain.Do;
import nx.core.domain.Tree;
import nx.core.nodes.v01.Match;

/**
 * The steps that find a pattern in a network.
 */
public class FindGrammar {

	/**
	 * Holds nothing; only the parent link of the next step refers to it.
	 */
	public static class InNetwork implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Holds a parent link and a starting node, with no behaviour defined here.
		 */
		public static class StartingAtNode implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * The parent link is package-private and is set by no constructor here. It stays null
			 * unless assigned within the package.
			 */
			InNetwork parent;

			private Object startingAtNode;

			/**
			 * Holds a parent link and a tree, with no behaviour defined here.
			 */
			public static class ForThePattern implements Do<List<Match>> {

				private static final long serialVersionUID = 1L;

				/**
				 * The parent link is package-private and is set by no constructor here. It stays
				 * null unless assigned within the package.
				 */
				StartingAtNode parent;

				private Tree<?> tree;
			}

		}

	}

}
