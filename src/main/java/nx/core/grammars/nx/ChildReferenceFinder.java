/*
 * Finds, among a node's children, the ones whose own children include the URI of a given
 * reference.
 */
package nx.core.grammars.nx;

import java.util.ArrayList;
import java.util.List;

import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;

public class ChildReferenceFinder {

	private final Reference<?> reference;

	private final Object node;

	public ChildReferenceFinder(Reference<?> reference, Object node) {
		this.reference = reference;
		this.node = node;
	}

	/**
	 * After the lookups below, one more lookup runs for each child. For children [a, b] where only
	 * b lists the reference's URI, the result is [reference(b)], in child order; an empty child
	 * list gives an empty result.
	 */
	public List<Reference<?>> find(Network network) {
		// Resolves the node's reference, then the child URIs. This takes two network round trips.
		List<String> children = NodeReferences.childUris().getChildUris(NodeReferences.referenceOf(node).run(network)).run(network);
		List<Reference<?>> result = new ArrayList<Reference<?>>(children.size());
		for ( String child : children ) {
			List<String> potentialMatch = NodeReferences.childUris().getChildUris(NodeReferences.reference(child)).run(network);
			if ( potentialMatch.contains(reference.getURI()) ) {
				result.add(NodeReferences.reference(child));
			}
		}
		return result;
	}
	
}
