/*
 * Stored form of unlinking a child from its parent while the child stays in the network.
 * Validation only checks that the link exists. The hook is the parent as the statement returns it,
 * without the Addressable check the other forms use, and the undo appends the link back.
 */
package nx.persistence.statements.v01;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.statements.IsModifiying.Modification;
import nx.core.statements.v01.HasChildStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.core.statements.v01.AppendStatement;
import nx.persistence.ModifyingStatement;

public class ManagedRemoveConnectionStatement extends ManagedModifiyingStatement {

	private static final long serialVersionUID = 1L;

	public ManagedRemoveConnectionStatement(final RemoveStatement<?> statement) {
		super(statement);
	}

	private RemoveStatement<?> remove() {
		return (RemoveStatement<?>) statement;
	}

	@Override
	public Addressable getHook() {
		return remove().getParent();
	}

	@Override
	public ValidationMessage validate(final Network network) {
		if (!network.execute(new HasChildStatement(remove().getParent(), remove().getChild()))) {
			return ValidationMessages.error("Cannot remove node [" + remove().getChild() + "] from [" + remove().getParent()
					+ "]. Node not defined in children");
		}
		return ValidationMessages.valid();
	}

	@Override
	public Modification getModification() {
		return Modification.REMOVE;
	}

	@Override
	public List<Object> getNodes() {
		return nodes(remove().getChild());
	}

	/**
	 * Links the child again, as last child of the parent.
	 */
	@Override
	public ModifyingStatement getUndoStatement() {
		// Position is not kept. A child at index 0 of three children comes back at index 2.
		// Undoing this append in turn yields this form again for the same parent and child.
		return new ManagedAppendStatement(new AppendStatement(remove().getParent(), remove().getChild()));
	}

	@Deprecated
	public ManagedRemoveConnectionStatement() {
	}
}
