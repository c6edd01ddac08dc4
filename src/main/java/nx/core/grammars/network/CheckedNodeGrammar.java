/*
 * Starts checks on a single node: it refuses Tree instances and passes the node, together with
 * this grammar, to CheckedNodeStatements.
 */
package nx.core.grammars.network;

import common.base.Checks;

import nx.core.domain.Tree;

public class CheckedNodeGrammar<GNodeType> {

	public final CheckedNodeStatements checked(Object node) {
		Checks.checkArgument(!(node instanceof Tree), "Checked node should not be of type Tree<?> [%s]", node);
		return new CheckedNodeStatements(this, node);
	}
}
