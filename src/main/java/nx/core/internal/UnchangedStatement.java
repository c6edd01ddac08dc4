/*
 * Stands for a change with no effect: processing never touches the network and returns a result
 * that holds null.
 */
package nx.core.internal;

import nx.core.domain.DomainResult;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsModifiying;

/**
 * A change that changes nothing.
 */
public class UnchangedStatement implements InternalNetworkStatement<DomainResult<?>>, IsModifiying<Object> {

	private static final long serialVersionUID = 1L;

	@Override
	public DomainResult<?> process(final JavaNetwork network) {
		return new NodeResult<Object>(null);
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof UnchangedStatement;
	}

	/**
	 * The class has no state, so every instance equals every other, and one constant hash keeps
	 * equal instances hashing alike.
	 */
	@Override
	public int hashCode() {
		return 17;
	}

	@Override
	public String toString() {
		return "Nx.unchanged()";
	}
}
