/*
 * Builds the statement that lists a node's child URIs. The node is first turned into a reference
 * through NodeReferences, so the statement carries only its address and not the node itself.
 */
package nx.core.grammars.network;

import common.base.Checks;

import java.util.List;

import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.v01.GetChildrenReferencesStatement;

public class GetChildReferencesGrammar {

	public InternalNetworkStatement<List<String>> getChildReferences(Addressable node) {
		Checks.checkNotNull(node, "Cannot create a getChildren Statement for node <null>.");
		return new GetChildrenReferencesStatement(NodeReferences.reference(node));
	}
	
}
