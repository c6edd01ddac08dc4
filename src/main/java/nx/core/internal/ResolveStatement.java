package nx.core.internal;

import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsReading;

/**
 * Reads the node stored for a node, reference or URI; null when it is not defined.
 */
public class ResolveStatement<GType> implements InternalNetworkStatement<GType>, IsReading {

	private static final long serialVersionUID = 1L;

	public Object node;

	public ResolveStatement(final Object node) {
		this.node = node;
	}

	@SuppressWarnings("unchecked")
	@Override
	public GType process(final JavaNetwork network) {
		// Unchecked cast: a stored node of another type fails only where the caller uses it as
		// GType.
		return (GType) network.resolve(node);
	}

	@Override
	public String toString() {
		return "Nx.resolve(" + node + ")";
	}

	@Deprecated
	public ResolveStatement() {
	}
}
