/*
 * Returns the URIs of a node's direct children once the node is confirmed both defined in the
 * NxClient and loaded in the OneClient. The URI comes from Common.getNodeUri and is reused by both
 * checks, by the optional secret registration and by the final query.
 */
package one.engine.nx.internal.operations;

import quavatia.client.NxClient;
import common.base.Checks;

import java.util.List;

import nx.core.NodeReferences;

import one.core.domain.OneClient;
import one.core.dsl.grammars.common.Operation;
import one.core.dsl.grammars.select.SelectChildrenData;
import one.engine.nx.utils.Wrappers;

public class SelectChildrenReferencesOperation extends SelectChildrenData implements Operation<List<String>>{

	public SelectChildrenReferencesOperation(SelectChildrenData selectChildrenData) {
		super(selectChildrenData);
	}
	
	@Override
	public List<String> execute(OneClient client) {
		NxClient nx = Wrappers.unwrapClient(client);
		String nodeUri = Common.getNodeUri(this.node, nx);
		
		// Fails through Checks.check when the node is undefined, and puts the URI into the message
		// twice.
		Checks.check(NodeReferences.isDefined().of(NodeReferences.reference(nodeUri)).query().evaluate(nx), "Node not defined in client. Children references cannot be loaded.\n  Undefined Node URI: [%s]\n  Solution: 1. Supply a node with a valid address.\n            2. Call One.load(\"%s\") first to load the node in this network.", nodeUri, nodeUri);

		Checks.check(client.one().isLoaded(client.one().reference(nodeUri)).in(client), "Can determine children only of resolved nodes.\n  Unresolved node: ["+nodeUri+"]");
		
		// The secret is registered for this URI before the child query runs; without a secret
		// nothing is registered.
		if(this.secret != null){
			nx.registerSecret(nodeUri,this.secret);
		}
		return NodeReferences.selectChildren().of(NodeReferences.reference(nodeUri)).in(nx);
	}

}
