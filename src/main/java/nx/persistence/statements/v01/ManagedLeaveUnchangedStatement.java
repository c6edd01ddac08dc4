/*
 * Carries a wrapped statement and a Reference but reports Modification.NONE. Validation always
 * passes, it names no nodes, its hook is the given reference and it is its own undo. Equality adds
 * the reference to the base comparison of exact class and wrapped statement.
 */
package nx.persistence.statements.v01;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifiying;
import nx.core.statements.IsModifiying.Modification;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.persistence.ModifyingStatement;

/**
 * A change that leaves the network as it is; it only names the node it belongs to.
 */
public class ManagedLeaveUnchangedStatement extends ManagedModifiyingStatement {

	private static final long serialVersionUID = 1L;

	public Reference<?> node;

	public ManagedLeaveUnchangedStatement(final IsModifiying<?> statement, final Reference<?> node) {
		super(statement);
		this.node = node;
	}

	@Override
	public Addressable getHook() {
		return node;
	}

	@Override
	public ValidationMessage validate(final Network network) {
		return ValidationMessages.valid();
	}

	@Override
	public Modification getModification() {
		return Modification.NONE;
	}

	@Override
	public List<Object> getNodes() {
		return new ArrayList<Object>();
	}

	@Override
	public ModifyingStatement getUndoStatement() {
		return this;
	}

	@Override
	public boolean equals(final Object obj) {
		// super.equals checks the exact class first and && stops on a mismatch, so the cast cannot
		// fail. Two instances with the same statement but different references are not equal.
		return super.equals(obj) && Objects.equals(node, ((ManagedLeaveUnchangedStatement) obj).node);
	}

	@Override
	public int hashCode() {
		// Includes node so the hash agrees with equals.
		return Objects.hash(super.hashCode(), node);
	}

	@Override
	public String toString() {
		return "Nx.leaveUnchanged(" + node + ")";
	}

	@Deprecated
	public ManagedLeaveUnchangedStatement() {
	}
}
