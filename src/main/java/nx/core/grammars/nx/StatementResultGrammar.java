/*
 * Holds a statement and runs it on a network, rejecting only a null network; a null result is
 * returned as it is, unlike in StatementRunner.
 */
package nx.core.grammars.nx;

import common.base.Checks;

import nx.core.Network;

public class StatementResultGrammar<GResult> {
	private final AbstractNetworkStatement<GResult, ? extends Network> statement;

	public StatementResultGrammar(AbstractNetworkStatement<GResult, ?> statement) {
		this.statement = statement;
	}

	public GResult run(Network network) {
		Checks.checkNotNull(network, "Cannot process statement on network <null>");
		return network.execute(statement);
	}

}
