/*
 * Stored form of inserting a child at an index. It has the same hook and the same first two checks
 * as an append. It then adds a bounds check of the index against the parent's current number of
 * children. Its undo removes the link without regard to the index.
 */
package nx.persistence.statements.v01;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.statements.IsModifiying.Modification;
import nx.core.statements.v01.GetChildrenStatement;
import nx.core.statements.v01.HasChildStatement;
import nx.core.statements.v01.InsertStatement;
import nx.core.statements.v01.IsDefinedStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.core.NodeReferences;
import nx.core.statements.v01.RemoveStatement;
import nx.persistence.ModifyingStatement;

public class ManagedInsertStatement extends ManagedModifiyingStatement {

	private static final long serialVersionUID = 1L;

	public ManagedInsertStatement(final InsertStatement statement) {
		super(statement);
	}

	private InsertStatement insert() {
		return (InsertStatement) statement;
	}

	@Override
	public Addressable getHook() {
		return hookOf(insert().getParent());
	}

	@Override
	public ValidationMessage validate(final Network network) {
		if (!network.execute(new IsDefinedStatement(insert().getParent()))) {
			return ValidationMessages.error("Cannot insert node [" + insert().getChild() + "]. Parent node is not defined");
		}
		if (network.execute(new HasChildStatement(insert().getParent(), insert().getChild()))) {
			return ValidationMessages.error("Cannot insert node [" + insert().getChild() + "]. Parent node already links a node at its address");
		}
		// The children are counted only after the first two checks pass, so the parent is known to
		// be defined here.
		final int size = network.execute(new GetChildrenStatement(insert().getParent())).size();
		// The index may equal the size. With 3 children, indexes 0 to 3 pass and 3 places the
		// child last; -1 and 4 fail.
		if (insert().getIndex() < 0 || insert().getIndex() > size) {
			return ValidationMessages.error("Cannot insert node [" + insert().getChild() + "] at index [" + insert().getIndex()
					+ "]. Parent has " + size + " children");
		}
		return ValidationMessages.valid();
	}

	@Override
	public Modification getModification() {
		return Modification.INSERT;
	}

	@Override
	public List<Object> getNodes() {
		return nodes(insert().getChild());
	}

	@Override
	public ModifyingStatement getUndoStatement() {
		// The index is dropped here. Undoing this removal appends the child again, so after two
		// undos the child ends up last rather than at its former index.
		return new ManagedRemoveConnectionStatement(new RemoveStatement<Object>(NodeReferences.referenceOf(insert().getParent()),
				insert().getChild()));
	}

	@Deprecated
	public ManagedInsertStatement() {
	}
}
