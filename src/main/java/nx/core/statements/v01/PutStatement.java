/*
 * Describes storing a single node as a comparable value: process hands the node to the network's
 * put and returns the same object it was given. Equality and hash follow the node alone, so two
 * puts of equal nodes count as one statement.
 */
package nx.core.statements.v01;

import java.util.Objects;

import nx.core.domain.DomainResult;
import nx.core.internal.JavaNetwork;
import nx.core.internal.NodeResult;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsModifiying;

/**
 * Defines a node in the network without linking it to any other node.
 */
public class PutStatement implements InternalNetworkStatement<DomainResult<?>>, IsModifiying<Object> {

	private static final long serialVersionUID = 1L;

	public Object node;

	public PutStatement(final Object node) {
		this.node = node;
	}

	public Object getNode() {
		return node;
	}

	@Override
	public DomainResult<?> process(final JavaNetwork network) {
		network.put(node);
		// Returns the argument rather than a value resolved from the network, unlike
		// AppendStatement and InsertStatement.
		return new NodeResult<Object>(node);
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof PutStatement)) {
			return false;
		}
		final PutStatement other = (PutStatement) obj;
		return Objects.equals(node, other.node);
	}

	@Override
	public int hashCode() {
		return Objects.hash(node);
	}

	@Override
	public String toString() {
		return "Nx.put(" + node + ")";
	}

	@Deprecated
	public PutStatement() {
	}
}
