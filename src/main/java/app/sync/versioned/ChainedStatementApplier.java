/*
 * Checks a chain of validation steps against the version store in order. Each step is
 * conflict-checked once per node, validated, then executed locally, so later steps see the effects
 * of earlier ones. On a conflict or invalid statement the steps already executed are undone newest
 * first, and the callback gets the failing index. After a successful run everything is undone as
 * well, and onValidated is called. The appliedVersions map is never cleared, so each instance
 * suits one applyAll call.
 */
package app.sync.versioned;

import quavatia.remote.ValidationResultListener;
import quavatia.remote.ValidationStep;

import app.sync.callbacks.StatementDecorator;
import app.sync.versions.VersionStore;

import java.util.HashMap;
import java.util.List;

import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.VersionConflictType;
import nx.versions.nodes.v01.RelativeVersionData;

public class ChainedStatementApplier {

	private final List<ValidationStep> statements;
	private final ValidationResultListener callback;
	private final VersionStore network;
	/**
	 * Keyed by node URI and holding the relative version of the first step that touched that node.
	 */
	private final HashMap<String, RelativeVersionData> appliedVersions;
	private final VersionConflictChecker conflictChecker;

	public ChainedStatementApplier(final List<ValidationStep> statements, final ValidationResultListener callback,
			final VersionStore network) {
		assert statements != null;
		assert callback != null;

		this.statements = statements;
		this.callback = callback;
		this.appliedVersions = new HashMap<String, RelativeVersionData>();
		this.network = network;
		this.conflictChecker = new VersionConflictChecker(network);
	}

	private final void applyFrom(final int statementIndex) {
		// True once statementIndex reaches statements.size(); for three steps that happens at
		// index 3, which undoes steps 2, 1 and 0.
		if (statementIndex > (this.statements.size() - 1)) {
			// Past the end, this also undoes everything applied, so the local state after a full
			// run is unchanged and the result is reported only through onValidated.
			undoFrom(statementIndex);
			callback.onValidated();
		} else {
			final ValidationStep currentStatement = this.statements.get(statementIndex);
			final Addressable nodeToChange = currentStatement.getVersion().getHook();
			final Reference<?> statementReference = currentStatement.getRelativeVersion().getBaseVersion();

			// Only the first step for a node is checked against the server; a later step on the
			// same node must carry the same base version reference, which the assertion in the
			// else branch checks.
			if (!this.appliedVersions.containsKey(nodeToChange.getURI())) {
				assert currentStatement.getRelativeVersion() != null;
				assert currentStatement.getVersion() != null;
				final VersionConflictType conflictType = conflictChecker.checkConflict(currentStatement.getVersion(),
						currentStatement.getRelativeVersion());

				if (conflictType == VersionConflictType.WRONG_VERSION_ON_SERVER) {
					// The current step has not been executed yet, so only indices below
					// statementIndex are undone; a conflict at index 2 undoes step 1, then step 0.
					undoFrom(statementIndex);
					this.callback.onConflict(statementIndex, VersionConflictType.WRONG_VERSION_ON_SERVER);
					return;
				} else if (conflictType == VersionConflictType.TOO_OLD_VERSION_ON_SERVER) {
					undoFrom(statementIndex);
					this.callback.onConflict(statementIndex, VersionConflictType.TOO_OLD_VERSION_ON_SERVER);
					return;
				} else {
					assert conflictType == VersionConflictType.NO_CONFLICT;
					this.appliedVersions.put(nodeToChange.getURI(), currentStatement.getRelativeVersion());
				}
			} else {
				assert statementReference.equals(this.appliedVersions.get(nodeToChange.getURI()).getBaseVersion());
			}

			// Validation runs against the store with all earlier steps of the chain already
			// executed on it.
			final ValidationMessage result = currentStatement.getVersion().getDoStatement().validate(this.network);

			if (ValidationMessages.isError(result)) {
				undoFrom(statementIndex);
				this.callback.onInvalid(statementIndex, currentStatement.getVersion(), result);
				return;
			}

			// now apply the statement on our local state, as well
			this.network.execute(StatementDecorator.decorateNetworkStatement(currentStatement.getVersion().getDoStatement()));

			// Recursion depth grows with the number of steps.
			applyFrom(statementIndex + 1);
		}
	}


	// undo the statements applied before the given index, newest first
	private final void undoFrom(int statementIndex) {
		// Index 0 means no step was executed, so the recursion stops here.
		if (statementIndex == 0)
			return;

		
		final ValidationStep currentStatement = this.statements.get(statementIndex - 1);

		final AbstractNetworkStatement undoStatement = StatementDecorator.decorateNetworkStatement(currentStatement.getVersion().getUndoStatement());
		
		assert !ValidationMessages.isError(currentStatement.getVersion().getUndoStatement().validate(this.network)) : "Temporarily applied statement cannot be undone.\n"
				+ "  Undo Statement: [" + currentStatement.getVersion().getUndoStatement() + "]\n" + 
				"  Validation error: ["+currentStatement.getVersion().getUndoStatement().validate(this.network).describe(currentStatement.getVersion().getUndoStatement())+"]";

		this.network.execute(undoStatement);

		// If the undo statement names nodes, its first node must exist after the undo.
		assert currentStatement.getVersion().getUndoStatement().getNodes().size() == 0
				|| NodeReferences.existsQuery().ofNode(currentStatement.getVersion().getUndoStatement().getNodes().get(0)).build()
					.evaluate(network);
		
		undoFrom(statementIndex - 1);
	}


	public void applyAll() {
		// An empty chain reports success without touching the store.
		if (this.statements.size() == 0) {
			callback.onValidated();
		} else {
			applyFrom(0);
		}
	}

}
