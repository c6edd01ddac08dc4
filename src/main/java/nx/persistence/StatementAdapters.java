/*
 * Maps core statements to the forms the persistence layer stores. isAdaptable accepts six core
 * change classes and any IsReading statement. adaptModifying wraps a change in its Managed
 * counterpart, and adaptReading returns a read unchanged. A read passes isAdaptable but makes
 * adaptModifying throw, so reads have to go to adaptReading.
 */
package nx.persistence;

import nx.core.Network;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.statements.IsReading;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.InsertStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.ReplaceStatement;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.persistence.statements.v01.ManagedInsertStatement;
import nx.persistence.statements.v01.ManagedPutStatement;
import nx.persistence.statements.v01.ManagedRemoveConnectionStatement;
import nx.persistence.statements.v01.ManagedRemoveFromNetworkStatement;
import nx.persistence.statements.v01.ManagedReplaceStatement;

/**
 * Turns the core statements into the forms that are stored and synchronized.
 */
public class StatementAdapters {

	/**
	 * Whether the statement is a core change with a stored form, or a read.
	 */
	public static boolean isAdaptable(final AbstractNetworkStatement<?, ?> statement) {
		return statement instanceof AppendStatement || statement instanceof InsertStatement
				|| statement instanceof PutStatement || statement instanceof ReplaceStatement
				|| statement instanceof RemoveStatement || statement instanceof RemoveNodeFromNetworkStatement
				|| statement instanceof IsReading;
	}

	/**
	 * The stored form of a core change.
	 */
	public static AbstractNetworkStatement<?, ?> adaptModifying(final AbstractNetworkStatement<?, ?> statement,
			final Network network) {
		// The checks run in this order and the first matching instanceof wins, so a statement that
		// is an instance of two of these classes gets the first one's form.
		if (statement instanceof AppendStatement) {
			return new ManagedAppendStatement((AppendStatement) statement);
		}
		if (statement instanceof InsertStatement) {
			return new ManagedInsertStatement((InsertStatement) statement);
		}
		if (statement instanceof PutStatement) {
			return new ManagedPutStatement((PutStatement) statement);
		}
		if (statement instanceof ReplaceStatement) {
			// ReplaceStatement and RemoveStatement are generic, so these casts use wildcards to
			// fit the Managed constructors.
			return new ManagedReplaceStatement((ReplaceStatement<?>) statement);
		}
		if (statement instanceof RemoveStatement) {
			return new ManagedRemoveConnectionStatement((RemoveStatement<?>) statement);
		}
		if (statement instanceof RemoveNodeFromNetworkStatement) {
			return new ManagedRemoveFromNetworkStatement((RemoveNodeFromNetworkStatement) statement);
		}
		// Reached for reads and for any other statement; the message contains the statement's
		// toString.
		throw new IllegalArgumentException("Statement [" + statement + "] has no stored form.");
	}

	/**
	 * A read needs no other form; it is run as it is.
	 */
	public static AbstractNetworkStatement<?, ?> adaptReading(final AbstractNetworkStatement<?, ?> statement,
			final Network network) {
		return statement;
	}

}
