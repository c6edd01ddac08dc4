/*
 * Looks up what the network stores for the given node and unwraps one layer of decoration, failing
 * where a plain resolve would give null.
 */
package nx.core.statements.v01;

import common.decoration.Decorator;

import nx.core.internal.JavaNetwork;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsReading;

/**
 * Reads the object that a node stands for: the stored node, or the value it decorates.
 */
public class GetOwnerStatement implements InternalNetworkStatement<Object>, IsReading {

	private static final long serialVersionUID = 1L;

	public Object node;

	public GetOwnerStatement(final Object node) {
		this.node = node;
	}

	@Override
	public Object process(final JavaNetwork network) {
		final Object stored = network.resolve(node);
		// A null from resolve is treated as an undefined node and raises IllegalArgumentException
		// instead of being returned.
		if (stored == null) {
			throw new IllegalArgumentException("Node [" + node + "] is not defined in network.");
		}
		// Only one layer is unwrapped, so a decorated value that is itself a Decorator comes back
		// as is.
		return stored instanceof Decorator ? ((Decorator) stored).getDecoratedValue() : stored;
	}

	@Override
	public String toString() {
		return "Nx.owner(" + node + ")";
	}

	@Deprecated
	public GetOwnerStatement() {
	}
}
