/*
 * Replaces an existing node's value. It converts the node to an NxClient reference, runs a replace
 * statement through Common.executeStatement and returns the new value.
 */
package one.engine.nx.internal.operations;

import quavatia.client.NxClient;

import nx.core.StatementFactory;
import nx.core.nodes.v01.Reference;

import one.core.domain.OneClient;
import one.core.dsl.grammars.ReplaceData;
import one.core.dsl.grammars.common.Operation;
import one.engine.nx.utils.Wrappers;

public class UpdateOperation<NodeType> extends ReplaceData<NodeType> implements Operation<NodeType>  {

	public UpdateOperation(ReplaceData<NodeType> source) {
		super(source);
	}

	@Override
	public NodeType execute(OneClient client) {
		assert(this.node != null);
		assert(this.toValue != null);
		assert(client != null);
		NxClient nx = Wrappers.unwrapClient(client);
		Reference<?> path = Common.asNxReference(node,nx);
		
		// The statement's outcome goes to operationCallback through Common.assertCallback; execute
		// returns toValue itself, not a value read back.
		Common.executeStatement(client, nx, StatementFactory.replace().node(path).with(toValue), Common.assertCallback(operationCallback, client));
		
		return toValue;
		
	}

}
