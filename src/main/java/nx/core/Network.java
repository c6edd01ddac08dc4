package nx.core;

import nx.core.grammars.nx.AbstractNetworkStatement;

/**
 * A network of nodes that reads and changes itself by executing statements.
 */
public interface Network {

	/**
	 * The statement fixes the result type, so callers need no cast.
	 */
	public <GPResult, GPNetwork extends Network> GPResult execute(AbstractNetworkStatement<GPResult, GPNetwork> statement);

}
