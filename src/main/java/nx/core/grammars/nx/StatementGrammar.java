/*
 * Rejects a null statement and wraps it in a StatementRunner, which fails on null results.
 */
package nx.core.grammars.nx;

import common.base.Checks;

import nx.core.Network;

public class StatementGrammar {

	public <GPResult> StatementRunner<GPResult> forStatement(AbstractNetworkStatement<GPResult, ? extends Network>  statement) {
		Checks.notNull(statement);
		return new StatementRunner<GPResult>(statement);
	}
}
