/*
 * Answers whether a child is linked under a node by URI: it gets the child's URI through uriOf and
 * looks for it among the node's childUris.
 */
package nx.core.statements.v01;

import nx.core.internal.JavaNetwork;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsReading;

/**
 * Checks whether a node is defined and links to the child.
 */
public class HasChildStatement implements InternalNetworkStatement<Boolean>, IsReading {

	private static final long serialVersionUID = 1L;

	public Object node;
	public Object child;

	public HasChildStatement(final Object node, final Object child) {
		this.node = node;
		this.child = child;
	}

	@Override
	public Boolean process(final JavaNetwork network) {
		final String childUri = network.uriOf(child);
		// Short-circuit order matters: childUris runs only once the node is defined and the child
		// has a URI, so either case yields false instead of reaching childUris.
		return network.isDefined(node) && childUri != null && network.childUris(node).contains(childUri);
	}

	@Override
	public String toString() {
		return "Nx.hasChild(" + node + ", " + child + ")";
	}

	@Deprecated
	public HasChildStatement() {
	}
}
