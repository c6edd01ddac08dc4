/*
 * Rejects a null start node and opens a StartingAtNodeGrammar typed by that node.
 */
package nx.core.grammars.network;

import common.base.Checks;

public class StartingAtGrammar {

	public <GPType> StartingAtNodeGrammar<GPType> startingAt(GPType startingAtNode) {
		Checks.notNull(startingAtNode, "startingAtNode must not be <null>.");
		return new StartingAtNodeGrammar<>(startingAtNode);
	}

}
