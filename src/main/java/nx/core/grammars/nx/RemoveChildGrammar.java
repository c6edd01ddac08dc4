/*
 * Removes a child node from a parent target in three network steps: a child check, resolution of
 * the parent's reference, and the removal itself.
 */
package nx.core.grammars.nx;

import common.base.Checks;

import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.StatementFactory;
import nx.core.domain.DomainResult;
import nx.core.nodes.v01.Reference;

public class RemoveChildGrammar {

	private final Object node;
	private final Object target;

	public DomainResult<?> run(Network network) {
		// Fails with a state error before any change is made if the target does not list the node
		// among its children.
		Checks.checkState(((Boolean) NodeReferences.checks().nodeFor(target).hasChild(node).run(network)).booleanValue(), "Cannot remove node [%s] from [%s]. Node not defined in children", node, target);
		// The removal needs the parent as a Reference, so the target is resolved on the same
		// network.
		Reference<Object> reference = NodeReferences.referenceOf(target).run(network);
		return network.execute(StatementFactory.remove().removeFrom(node).removeChild(reference));
	}

	public RemoveChildGrammar(Object node, Object target) {
		this.node = node;
		this.target = target;
	}

}
