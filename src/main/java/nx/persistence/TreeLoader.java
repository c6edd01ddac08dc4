package nx.persistence;

import java.util.HashSet;
import java.util.Set;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.StatementFactory;
import nx.core.domain.Tree;
import nx.core.internal.JavaNetwork;

/**
 * Copies the tree below a node out of a network.
 */
public class TreeLoader {

	/**
	 * A tree in a new network with the node and, in order, every node below it; each node is
	 * copied once.
	 */
	public static Tree<Addressable> loadTree(final Addressable node, final Network network) {
		// A fresh network, so the source network is never changed by the copy.
		final Network result = new JavaNetwork();
		result.execute(StatementFactory.put().node(node));
		// The set holds the URIs of nodes whose children have already been copied.
		copyChildren(node, network, result, new HashSet<String>());
		return new Tree<Addressable>(result, node);
	}

	private static void copyChildren(final Object node, final Network from, final Network to, final Set<String> copied) {
		// A URI seen before means this node's children are already in the copy. Returning here
		// also ends cycles.
		if (!copied.add(NodeReferences.addressable(node).in(from).getURI())) {
			return;
		}
		for (final Object child : from.execute(StatementFactory.children().getChildren(node))) {
			// The link is copied before the child's own children, so every parent keeps its
			// children in source order.
			to.execute(StatementFactory.append().node(child).to(node));
			// a link to a node that the network does not hold is copied as the link only
			if (NodeReferences.defined().node(child).build().evaluate(from)) {
				copyChildren(child, from, to, copied);
			}
		}
	}
}
