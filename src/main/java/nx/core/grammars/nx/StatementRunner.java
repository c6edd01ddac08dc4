/*
 * Runs a held statement and treats a null result as a sign of an invalid statement.
 */
package nx.core.grammars.nx;

import nx.core.Network;

public class StatementRunner<GResult> {

	private final AbstractNetworkStatement<GResult, ? extends Network> statement;

	public GResult run(Network network) {
		GResult r = network.execute(statement);
		// The message includes the statement's toString text to identify which statement failed.
		if ( r == null ) throw new IllegalStateException("Statement invalid: "+statement); 
		return r;
	}

	public StatementRunner(AbstractNetworkStatement<GResult, ? extends Network> statement) {
		this.statement = statement;
	}
}
