/*
 * Describes inserting a child under a parent at a position as a comparable value. process asks the
 * network to insert and then resolves the child again by its URI, so the result carries what the
 * network stores. equals and hashCode use parent, child and index, so the same node at another
 * index makes a different statement.
 */
package nx.core.statements.v01;

import java.util.Objects;

import nx.core.domain.DomainResult;
import nx.core.internal.JavaNetwork;
import nx.core.internal.NodeResult;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsModifiying;

/**
 * Inserts a node as child of a parent node at an index.
 */
public class InsertStatement implements InternalNetworkStatement<DomainResult<?>>, IsModifiying<Object> {

	private static final long serialVersionUID = 1L;

	public Object parent;
	public Object child;
	/**
	 * A boxed Integer handed to the network as is; the network's insert decides its valid range
	 * and what null means.
	 */
	public Integer index;

	public InsertStatement(final Object target, final Object node, final Integer index) {
		this.parent = target;
		this.child = node;
		this.index = index;
	}

	public Object getParent() {
		return parent;
	}

	public Object getChild() {
		return child;
	}

	public Integer getIndex() {
		return index;
	}

	@Override
	public DomainResult<?> process(final JavaNetwork network) {
		network.insert(parent, child, index);
		// Like AppendStatement, this reads the child back through uriOf and resolve instead of
		// returning the argument.
		return new NodeResult<Object>(network.resolve(network.uriOf(child)));
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof InsertStatement)) {
			return false;
		}
		final InsertStatement other = (InsertStatement) obj;
		return Objects.equals(parent, other.parent) && Objects.equals(child, other.child) && Objects.equals(index, other.index);
	}

	@Override
	public int hashCode() {
		return Objects.hash(parent, child, index);
	}

	@Override
	public String toString() {
		return "Nx.insert(" + child + ").into(" + parent + ").at(" + index + ")";
	}

	@Deprecated
	public InsertStatement() {
	}
}
