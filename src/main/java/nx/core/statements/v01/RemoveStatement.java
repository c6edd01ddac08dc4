/*
 * Describes unlinking a child from a parent named by a Reference. process asks the network to drop
 * the link and treats a false answer as an error; the result carries the child as given. Equality
 * and hash combine parent and child, and because parent is a Reference, ReferenceData parents with
 * the same URI compare equal.
 */
package nx.core.statements.v01;

import java.util.Objects;

import nx.core.domain.DomainResult;
import nx.core.internal.JavaNetwork;
import nx.core.internal.NodeResult;
import nx.core.nodes.v01.Reference;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsModifiying;

/**
 * Removes the link from a parent node to a child node. Both nodes stay in the network.
 */
public class RemoveStatement<GType> implements InternalNetworkStatement<DomainResult<?>>, IsModifiying<Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * Typed as a Reference rather than as any object, so the parent is named by its URI.
	 */
	public Reference<GType> parent;
	public Object child;

	public RemoveStatement(final Reference<GType> parent, final Object child) {
		this.parent = parent;
		this.child = child;
	}

	public Reference<GType> getParent() {
		return parent;
	}

	public Object getChild() {
		return child;
	}

	@Override
	public DomainResult<?> process(final JavaNetwork network) {
		// removeLink reports whether a link was dropped. A false answer becomes
		// IllegalStateException, so this statement never returns normally without having unlinked
		// something.
		if (!network.removeLink(parent, child)) {
			throw new IllegalStateException("Cannot remove node [" + child + "] from [" + parent
					+ "]. Node not defined in children.");
		}
		return new NodeResult<Object>(child);
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof RemoveStatement)) {
			return false;
		}
		final RemoveStatement<?> other = (RemoveStatement<?>) obj;
		return Objects.equals(parent, other.parent) && Objects.equals(child, other.child);
	}

	@Override
	public int hashCode() {
		return Objects.hash(parent, child);
	}

	@Override
	public String toString() {
		return "Nx.remove(" + child + ").from(" + parent + ")";
	}

	@Deprecated
	public RemoveStatement() {
	}
}
