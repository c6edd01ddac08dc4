/*
 * Holds the node to be removed and validates the parent it is removed from.
 */
package nx.core.grammars.nx;

import nx.core.utils.Arguments;

public class RemoveChildStartGrammar {

	private final Object node;

	public RemoveChildGrammar removing(Object target) {
		Arguments.validate(target);
		return new RemoveChildGrammar(node, target);
	}

	public RemoveChildStartGrammar(Object node) {
		this.node = node;
	}

}
