/*
 * Holds a node and its target until a position is given, then builds the InsertStatement. The
 * constructor takes the target first, then the node.
 */
package nx.core.grammars.network;

import common.base.Checks;

import nx.core.statements.v01.InsertStatement;

public class InsertGrammar<GNode, GTo> {

	private final GNode node;
	private final GTo target;

	public InsertGrammar(GTo target, GNode node) {
		this.node = node;
		this.target = target;
	}

	public InsertStatement insertAt(Integer position) {
		// Negative positions such as -1 are rejected; 0 and above pass, and no upper bound is
		// checked here.
		Checks.checkArgument(position >= 0, "Index for insertion of nodes cannot be negative (was [%s]).", position);
		return new InsertStatement(target, node, position);
	}
}
