package nx.persistence.statements.v01;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import nx.core.Addressable;
import nx.core.domain.DomainResult;
import nx.core.internal.JavaNetwork;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifiying;
import nx.persistence.ModifyingStatement;

/**
 * Base of the stored forms of the core changes. Applying it applies the wrapped statement.
 */
public abstract class ManagedModifiyingStatement implements ModifyingStatement {

	private static final long serialVersionUID = 1L;

	/**
	 * Subclasses cast this to their own core statement type. A mismatched type fails with a
	 * ClassCastException at the first accessor call.
	 */
	public IsModifiying<?> statement;

	protected ManagedModifiyingStatement(final IsModifiying<?> statement) {
		this.statement = statement;
	}

	@Override
	public IsModifiying<?> getStatement() {
		return statement;
	}

	@Override
	public DomainResult<?> process(final JavaNetwork network) {
		return statement.process(network);
	}

	/**
	 * Null for any node that is not Addressable.
	 */
	protected static Addressable hookOf(final Object node) {
		return node instanceof Addressable ? (Addressable) node : null;
	}

	/**
	 * The given nodes without the references among them: a reference only links to a node, the
	 * change does not hold that node.
	 */
	protected static List<Object> nodes(final Object... nodes) {
		final List<Object> result = new ArrayList<Object>();
		for (final Object node : nodes) {
			// References are left out. Null is kept, because null is not an instance of Reference.
			if (!(node instanceof Reference)) {
				result.add(node);
			}
		}
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		// The exact class must match, so an append and an insert wrapping equal statements are not
		// equal.
		return obj != null && obj.getClass() == getClass()
				&& Objects.equals(statement, ((ManagedModifiyingStatement) obj).statement);
	}

	@Override
	public int hashCode() {
		// The class name is part of the hash to stay consistent with the class check in equals.
		return Objects.hash(getClass().getName(), statement);
	}

	@Override
	public String toString() {
		return "Managed(" + statement + ")";
	}

	@Deprecated
	protected ManagedModifiyingStatement() {
	}
}
