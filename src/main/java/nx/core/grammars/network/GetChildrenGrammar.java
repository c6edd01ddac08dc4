/*
 * After a null check, builds the statement that fetches a node's children as objects; nothing is
 * sent to a network here.
 */
package nx.core.grammars.network;

import common.base.Checks;

import java.util.List;

import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.v01.GetChildrenStatement;

public class GetChildrenGrammar {

	public InternalNetworkStatement<List<Object>> getChildren(Object node) {
		Checks.checkNotNull(node, "Cannot create a getChildren Statement for node <null>.");
		return new GetChildrenStatement(node);
	}
	
}
