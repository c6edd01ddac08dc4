/*
 * Returns a node's children as the network's children method yields them, the same call
 * FindStatement uses to walk downward. The argument may be any object, and the network interprets
 * it.
 */
package nx.core.statements.v01;

import java.util.List;

import nx.core.internal.JavaNetwork;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsReading;

/**
 * Reads the children of a node, in order.
 */
public class GetChildrenStatement implements InternalNetworkStatement<List<Object>>, IsReading {

	private static final long serialVersionUID = 1L;

	public Object node;

	public GetChildrenStatement(final Object node) {
		this.node = node;
	}

	@Override
	public List<Object> process(final JavaNetwork network) {
		return network.children(node);
	}

	@Override
	public String toString() {
		return "Nx.children(" + node + ")";
	}

	@Deprecated
	public GetChildrenStatement() {
	}
}
