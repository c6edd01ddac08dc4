/*
 * After a null check, builds the statement that yields a node's owner object; it runs only when a
 * network executes it.
 */
package nx.core.grammars.network;

import common.base.Checks;

import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.v01.GetOwnerStatement;

public class GetOwnerGrammar {

	public InternalNetworkStatement<Object> getOwner(Object node) {
		Checks.checkNotNull(node, "Cannot create a getOwner Statement for node <null>.");
		return new GetOwnerStatement(node);
	}
}
