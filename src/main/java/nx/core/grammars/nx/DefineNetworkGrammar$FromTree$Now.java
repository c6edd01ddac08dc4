package nx.core.grammars.nx;

import nx.core.Network;
import nx.core.domain.Do;

/**
 * Only the parent link is held; no behaviour is defined here.
 */
public class DefineNetworkGrammar$FromTree$Now implements Do<Network>  {

	private static final long serialVersionUID = 1L;

	DefineNetworkGrammar$FromTree parent;

}
