package nx.persistence.statements.v01;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import nx.core.Addressable;
import nx.core.domain.DomainResult;
import nx.core.internal.JavaNetwork;
import nx.core.statements.IsModifiying;
import nx.persistence.ModifyingStatement;

/**
 * Base of the stored forms of the core changes. Applying it applies the wrapped statement.
 */
public abstract class ManagedModifiyingStatement implements ModifyingStatement {

	private static final long serialVersionUID = 1L;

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

	protected static Addressable hookOf(final Object node) {
		return node instanceof Addressable ? (Addressable) node : null;
	}

	protected static List<Object> nodes(final Object... nodes) {
		return new ArrayList<Object>(Arrays.asList(nodes));
	}

	@Override
	public boolean equals(final Object obj) {
		return obj != null && obj.getClass() == getClass()
				&& Objects.equals(statement, ((ManagedModifiyingStatement) obj).statement);
	}

	@Override
	public int hashCode() {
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
