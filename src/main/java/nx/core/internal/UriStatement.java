/*
 * Reads a node's URI by handing the stored node, reference or other value to the network's
 * requireUri and returning that string.
 */
package nx.core.internal;

import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsReading;

/**
 * Reads the URI of a node.
 */
public class UriStatement implements InternalNetworkStatement<String>, IsReading {

	private static final long serialVersionUID = 1L;

	public Object node;

	public UriStatement(final Object node) {
		this.node = node;
	}

	/**
	 * There is no lookup of its own, so callers see whatever requireUri does for an unknown node
	 * or a null node.
	 */
	@Override
	public String process(final JavaNetwork network) {
		return network.requireUri(node);
	}

	@Override
	public String toString() {
		return "Nx.uri(" + node + ")";
	}

	@Deprecated
	public UriStatement() {
	}
}
