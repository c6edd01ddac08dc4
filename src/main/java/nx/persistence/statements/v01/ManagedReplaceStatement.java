/*
 * Stored form of replacing one node with another. The hook is the replaced node, validation
 * requires that node to be defined, and the nodes reported are the replacement's.
 */
package nx.persistence.statements.v01;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.statements.IsModifiying.Modification;
import nx.core.statements.v01.IsDefinedStatement;
import nx.core.statements.v01.ReplaceStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.persistence.ModifyingStatement;

public class ManagedReplaceStatement extends ManagedModifiyingStatement {

	private static final long serialVersionUID = 1L;

	public ManagedReplaceStatement(final ReplaceStatement<?> statement) {
		super(statement);
	}

	private ReplaceStatement<?> replace() {
		return (ReplaceStatement<?>) statement;
	}

	@Override
	public Addressable getHook() {
		return hookOf(replace().getReplaced());
	}

	@Override
	public ValidationMessage validate(final Network network) {
		if (!network.execute(new IsDefinedStatement(replace().getReplaced()))) {
			return ValidationMessages.error("Cannot replace node [" + replace().getReplaced() + "]. Node is not defined");
		}
		return ValidationMessages.valid();
	}

	@Override
	public Modification getModification() {
		// A replace is reported as PUT, the same Modification as ManagedPutStatement, so code that
		// switches on the modification handles both alike.
		return Modification.PUT;
	}

	@Override
	public List<Object> getNodes() {
		return nodes(replace().getReplacement());
	}

	@Override
	public ModifyingStatement getUndoStatement() {
		// The undo swaps the two nodes: replacing A with B is undone by replacing B with A, which
		// passes validation only where B is defined.
		return new ManagedReplaceStatement(new ReplaceStatement<Object>(replace().getReplacement(), replace().getReplaced()));
	}

	@Deprecated
	public ManagedReplaceStatement() {
	}
}
