/*
 * Stored form of an append. The hook is the parent when it is Addressable. Validation runs its
 * checks against the given network in order and returns the first error it finds. An append needs
 * a defined parent that does not already link a child at the child's address. The undo removes
 * that link from the parent again.
 */
package nx.persistence.statements.v01;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.statements.IsModifiying.Modification;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.HasChildStatement;
import nx.core.statements.v01.IsDefinedStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.core.NodeReferences;
import nx.core.statements.v01.RemoveStatement;
import nx.persistence.ModifyingStatement;

public class ManagedAppendStatement extends ManagedModifiyingStatement {

	private static final long serialVersionUID = 1L;

	public ManagedAppendStatement(final AppendStatement statement) {
		super(statement);
	}

	private AppendStatement append() {
		return (AppendStatement) statement;
	}

	@Override
	public Addressable getHook() {
		return hookOf(append().getParent());
	}

	@Override
	public ValidationMessage validate(final Network network) {
		// The parent check comes first, so an undefined parent reports that error even when the
		// link check would also fail.
		if (!network.execute(new IsDefinedStatement(append().getParent()))) {
			return ValidationMessages.error("Cannot append node [" + append().getChild() + "]. Parent node is not defined");
		}
		if (network.execute(new HasChildStatement(append().getParent(), append().getChild()))) {
			return ValidationMessages.error("Cannot append node [" + append().getChild() + "]. Parent node already links a node at its address");
		}
		return ValidationMessages.valid();
	}

	@Override
	public Modification getModification() {
		return Modification.APPEND;
	}

	@Override
	public List<Object> getNodes() {
		// A child that is a Reference yields an empty list.
		return nodes(append().getChild());
	}

	@Override
	public ModifyingStatement getUndoStatement() {
		// The undo gets its parent from NodeReferences.referenceOf rather than the parent object
		// itself; the child is passed as it is.
		return new ManagedRemoveConnectionStatement(new RemoveStatement<Object>(NodeReferences.referenceOf(append().getParent()),
				append().getChild()));
	}

	@Deprecated
	public ManagedAppendStatement() {
	}
}
