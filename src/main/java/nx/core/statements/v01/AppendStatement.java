/*
 * Describes appending a child under a parent as a comparable value. process asks the network to
 * append and then resolves the child again by its URI, so it reports what the network now stores.
 * equals and hashCode compare parent and child, so two statements for the same link are
 * interchangeable.
 */
package nx.core.statements.v01;

import java.util.Objects;

import nx.core.domain.DomainResult;
import nx.core.internal.JavaNetwork;
import nx.core.internal.NodeResult;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsModifiying;

/**
 * Appends a node as the last child of a parent node.
 */
public class AppendStatement implements InternalNetworkStatement<DomainResult<?>>, IsModifiying<Object> {

	private static final long serialVersionUID = 1L;

	public Object parent;
	public Object child;

	/**
	 * The parameters are named target and node, but they land in parent and child.
	 */
	public AppendStatement(final Object target, final Object node) {
		this.parent = target;
		this.child = node;
	}

	public Object getParent() {
		return parent;
	}

	public Object getChild() {
		return child;
	}

	@Override
	public DomainResult<?> process(final JavaNetwork network) {
		network.append(parent, child);
		// Resolving through the child's URI, instead of returning the argument, gives the
		// network's stored node, which can differ from the object passed in, for example when
		// child is only a reference.
		return new NodeResult<Object>(network.resolve(network.uriOf(child)));
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof AppendStatement)) {
			return false;
		}
		final AppendStatement other = (AppendStatement) obj;
		return Objects.equals(parent, other.parent) && Objects.equals(child, other.child);
	}

	@Override
	public int hashCode() {
		return Objects.hash(parent, child);
	}

	@Override
	public String toString() {
		return "Nx.append(" + child + ").to(" + parent + ")";
	}

	@Deprecated
	public AppendStatement() {
	}
}
