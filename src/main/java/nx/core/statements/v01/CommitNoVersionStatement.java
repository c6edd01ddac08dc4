/*
 * Wraps another modifying statement and runs it unchanged on the network. process adds no
 * behaviour of its own, so only the wrapper's type sets it apart from the inner statement. equals
 * and hashCode follow the wrapped statement alone.
 */
package nx.core.statements.v01;

import java.util.Objects;

import nx.core.domain.DomainResult;
import nx.core.internal.JavaNetwork;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsModifiying;

/**
 * Applies a change without recording a version for it.
 */
public class CommitNoVersionStatement<GDomain> implements InternalNetworkStatement<DomainResult<?>>, IsModifiying<GDomain> {

	private static final long serialVersionUID = 1L;

	public IsModifiying<?> statement;

	public CommitNoVersionStatement(final IsModifiying<?> statement) {
		this.statement = statement;
	}

	/**
	 * Delegates straight to the wrapped statement, so a null statement fails here with
	 * NullPointerException.
	 */
	@Override
	public DomainResult<?> process(final JavaNetwork network) {
		return statement.process(network);
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof CommitNoVersionStatement)) {
			return false;
		}
		final CommitNoVersionStatement<?> other = (CommitNoVersionStatement<?>) obj;
		return Objects.equals(statement, other.statement);
	}

	@Override
	public int hashCode() {
		return Objects.hash(statement);
	}

	@Override
	public String toString() {
		return "Nx.commitNoVersion(" + statement + ")";
	}

	@Deprecated
	public CommitNoVersionStatement() {
	}
}
