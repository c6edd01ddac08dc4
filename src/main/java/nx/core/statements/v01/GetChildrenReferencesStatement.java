/*
 * Lists the URIs of a node's children by passing the reference to the network's childUris. It
 * returns strings rather than nodes, so callers can follow or compare children without resolving
 * them. It takes only a Reference, not an arbitrary node.
 */
package nx.core.statements.v01;

import java.util.List;

import nx.core.internal.JavaNetwork;
import nx.core.nodes.v01.Reference;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsReading;

/**
 * Reads the URIs of the children of a node, in order.
 */
public class GetChildrenReferencesStatement implements InternalNetworkStatement<List<String>>, IsReading {

	private static final long serialVersionUID = 1L;

	public Reference<?> node;

	public GetChildrenReferencesStatement(final Reference<?> node) {
		this.node = node;
	}

	@Override
	public List<String> process(final JavaNetwork network) {
		return network.childUris(node);
	}

	@Override
	public String toString() {
		return "Nx.childReferences(" + node + ")";
	}

	@Deprecated
	public GetChildrenReferencesStatement() {
	}
}
