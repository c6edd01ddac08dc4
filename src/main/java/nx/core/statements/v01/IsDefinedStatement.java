package nx.core.statements.v01;

import nx.core.internal.JavaNetwork;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsReading;

/**
 * Checks whether a node (or the node a reference or URI names) is defined.
 */
public class IsDefinedStatement implements InternalNetworkStatement<Boolean>, IsReading {

	private static final long serialVersionUID = 1L;

	/**
	 * May be a node, a reference or a URI; IsReferenceStatement wraps a plain string in a
	 * ReferenceData before asking.
	 */
	public Object node;

	public IsDefinedStatement(final Object node) {
		this.node = node;
	}

	@Override
	public Boolean process(final JavaNetwork network) {
		return network.isDefined(node);
	}

	@Override
	public String toString() {
		return "Nx.isDefined(" + node + ")";
	}

	@Deprecated
	public IsDefinedStatement() {
	}
}
