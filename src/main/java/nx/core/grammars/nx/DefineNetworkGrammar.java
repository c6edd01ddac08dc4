package nx.core.grammars.nx;

import java.io.Serializable;

import nx.core.Network;
import nx.core.domain.Do;

/**
 * The steps that define a network.
 */
public class DefineNetworkGrammar {

	/**
	 * Holds nothing; only the parent link of the next step refers to it.
	 */
	public static class FromTree implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Only the parent link is held; no behaviour is defined here.
		 */
		public static class Now implements Do<Network>  {

			private static final long serialVersionUID = 1L;

			/**
			 * No code here sets this link, so it stays null unless it is assigned from within the
			 * package.
			 */
			FromTree parent;

		}

	}

}
