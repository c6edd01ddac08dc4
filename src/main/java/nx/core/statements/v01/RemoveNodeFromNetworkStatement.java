/*
 * Describes deleting a node from the network as a comparable value: process delegates to
 * removeFromNetwork and reports the node it was given. Equality and hash follow the node, so
 * repeated requests to remove the same node compare equal.
 */
package nx.core.statements.v01;

import java.util.Objects;

import nx.core.domain.DomainResult;
import nx.core.internal.JavaNetwork;
import nx.core.internal.NodeResult;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsModifiying;

/**
 * Removes a node from the network together with every link to it.
 */
public class RemoveNodeFromNetworkStatement implements InternalNetworkStatement<DomainResult<?>>, IsModifiying<Object> {

	private static final long serialVersionUID = 1L;

	public Object node;

	public RemoveNodeFromNetworkStatement(final Object node) {
		this.node = node;
	}

	public Object getNode() {
		return node;
	}

	@Override
	public DomainResult<?> process(final JavaNetwork network) {
		network.removeFromNetwork(node);
		// The argument itself is returned, and nothing is read back from the network after the
		// removal.
		return new NodeResult<Object>(node);
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof RemoveNodeFromNetworkStatement)) {
			return false;
		}
		final RemoveNodeFromNetworkStatement other = (RemoveNodeFromNetworkStatement) obj;
		return Objects.equals(node, other.node);
	}

	@Override
	public int hashCode() {
		return Objects.hash(node);
	}

	@Override
	public String toString() {
		return "Nx.remove(" + node + ").fromNetwork()";
	}

	@Deprecated
	public RemoveNodeFromNetworkStatement() {
	}
}
