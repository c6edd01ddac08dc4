/*
 * Describes swapping one node for another as a comparable value: process calls the network's
 * replace with the old and new node and returns the replacement as given. equals and hashCode
 * combine both fields, so two statements are equal only when the replaced node and the replacement
 * both match.
 */
package nx.core.statements.v01;

import java.util.Objects;

import nx.core.domain.DomainResult;
import nx.core.internal.JavaNetwork;
import nx.core.internal.NodeResult;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsModifiying;

/**
 * Puts a node in the place of another one; it takes over its children and the links to it.
 */
public class ReplaceStatement<GType> implements InternalNetworkStatement<DomainResult<?>>, IsModifiying<Object> {

	private static final long serialVersionUID = 1L;

	public Object replaced;
	/**
	 * Typed with the class's type parameter so the replacement keeps its type, while the replaced
	 * node may be any object.
	 */
	public GType replacement;

	public ReplaceStatement(final Object replaced, final GType replacement) {
		this.replaced = replaced;
		this.replacement = replacement;
	}

	public Object getReplaced() {
		return replaced;
	}

	public GType getReplacement() {
		return replacement;
	}

	@Override
	public DomainResult<?> process(final JavaNetwork network) {
		network.replace(replaced, replacement);
		// The replacement is not read back from the network, the same as in PutStatement.
		return new NodeResult<Object>(replacement);
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof ReplaceStatement)) {
			return false;
		}
		final ReplaceStatement<?> other = (ReplaceStatement<?>) obj;
		return Objects.equals(replaced, other.replaced) && Objects.equals(replacement, other.replacement);
	}

	@Override
	public int hashCode() {
		return Objects.hash(replaced, replacement);
	}

	@Override
	public String toString() {
		return "Nx.replace(" + replaced + ").with(" + replacement + ")";
	}

	@Deprecated
	public ReplaceStatement() {
	}
}
