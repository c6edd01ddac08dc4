/*
 * Holds a reference and pairs it with a node to produce a ChildReferenceFinder.
 */
package nx.core.grammars.nx;

import nx.core.nodes.v01.Reference;

public class ChildReferenceGrammar {

	private final Reference<?> reference;

	public ChildReferenceFinder matching(Object node) {
		return new ChildReferenceFinder(reference, node);
	}

	public ChildReferenceGrammar(Reference<?> reference) {
		this.reference = reference;
	}
}
