/*
 * Second step of a removal: it chooses between detaching the held node from a single parent and
 * removing it from the network as a whole.
 */
package nx.core.grammars.network;

import common.base.Checks;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.core.statements.v01.RemoveStatement;

public class RemoveGrammar {
	
	private final Object node;

	public RemoveGrammar(Object node) { this.node = node; }

	public final RemoveStatement<?> removeChild(Reference<?> parent) {
		Checks.checkArgument(parent != null, "Cannot create remove statement: From node cannot be <null>.");
		// Only Addressable nodes can be detached from a parent; removeFromNetwork applies no such
		// check.
		Checks.check(node instanceof Addressable);
		return new RemoveStatement(parent, node);
	}

	public final RemoveNodeFromNetworkStatement removeFromNetwork() {
		return new RemoveNodeFromNetworkStatement(node);
	}

}
