/*
 * Stored form of putting a node into the network. The hook and the reported nodes both come from
 * the put node: the hook only when the node is Addressable, the nodes only when it is not a
 * Reference. Validation never fails, and the undo removes the same node from the network again.
 */
package nx.persistence.statements.v01;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.statements.IsModifiying.Modification;
import nx.core.statements.v01.PutStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.persistence.ModifyingStatement;

public class ManagedPutStatement extends ManagedModifiyingStatement {

	private static final long serialVersionUID = 1L;

	public ManagedPutStatement(final PutStatement statement) {
		super(statement);
	}

	@Override
	public Addressable getHook() {
		// The constructor takes only a PutStatement, so this cast and the ones below hold for
		// instances built through it.
		return hookOf(((PutStatement) statement).getNode());
	}

	/**
	 * A node can always be put.
	 */
	@Override
	public ValidationMessage validate(final Network network) {
		return ValidationMessages.valid();
	}

	@Override
	public Modification getModification() {
		return Modification.PUT;
	}

	@Override
	public List<Object> getNodes() {
		return nodes(((PutStatement) statement).getNode());
	}

	/**
	 * Removes the node from the network again.
	 */
	@Override
	public ModifyingStatement getUndoStatement() {
		return new ManagedRemoveFromNetworkStatement(new RemoveNodeFromNetworkStatement(((PutStatement) statement).getNode()));
	}

	@Deprecated
	public ManagedPutStatement() {
	}
}
