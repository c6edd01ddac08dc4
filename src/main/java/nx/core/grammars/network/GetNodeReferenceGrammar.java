/*
 * Validates a node and builds the statement that resolves it to a Reference; the generic parameter
 * carries the node's type through to that reference.
 */
package nx.core.grammars.network;

import nx.core.nodes.v01.Reference;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.v01.GetNodeReferenceStatement;
import nx.core.utils.Arguments;

public class GetNodeReferenceGrammar {

	public <GPType> InternalNetworkStatement<Reference<GPType>> getNodeReference(GPType node) {
		Arguments.validate(node);
		return new GetNodeReferenceStatement<GPType>(node);
	}

}
