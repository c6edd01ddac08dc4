/*
 * Stored form of removing a node from the whole network. Validation only requires the node to be
 * defined and does not look at any parent. The hook is the node when it is Addressable, no nodes
 * are reported, and the undo is a put of the same node.
 */
package nx.persistence.statements.v01;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.statements.IsModifiying.Modification;
import nx.core.statements.v01.IsDefinedStatement;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.core.statements.v01.PutStatement;
import nx.persistence.ModifyingStatement;

public class ManagedRemoveFromNetworkStatement extends ManagedModifiyingStatement {

	private static final long serialVersionUID = 1L;

	public ManagedRemoveFromNetworkStatement(final RemoveNodeFromNetworkStatement statement) {
		super(statement);
	}

	private Object node() {
		return ((RemoveNodeFromNetworkStatement) statement).getNode();
	}

	@Override
	public Addressable getHook() {
		return hookOf(node());
	}

	@Override
	public ValidationMessage validate(final Network network) {
		if (!network.execute(new IsDefinedStatement(node()))) {
			return ValidationMessages.error("Cannot remove node [" + node() + "] from network. Node is not defined");
		}
		return ValidationMessages.valid();
	}

	@Override
	public Modification getModification() {
		return Modification.REMOVEFROMNETWORK;
	}

	/**
	 * None: the node is no longer in the network once the change is applied.
	 */
	@Override
	public List<Object> getNodes() {
		return nodes();
	}

	/**
	 * Defines the node again; the links to it are not restored.
	 */
	@Override
	public ModifyingStatement getUndoStatement() {
		// Put and this form undo each other, so undoing twice yields a change of this class again,
		// built from the same node.
		return new ManagedPutStatement(new PutStatement(node()));
	}

	@Deprecated
	public ManagedRemoveFromNetworkStatement() {
	}
}
