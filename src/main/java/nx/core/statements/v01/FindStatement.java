/*
 * Searches the network breadth-first from the entry node for each node at which the pattern tree
 * fits. process takes nodes first in, first out and skips nulls and any URI already seen, so
 * shared children and cycles are visited once. It tests each visited node with matches, which
 * recurses over the pattern's children as read from the pattern's own network. Matches are
 * returned in visit order.
 */
package nx.core.statements.v01;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import nx.core.Addressable;
import nx.core.StatementFactory;
import nx.core.domain.Tree;
import nx.core.internal.JavaNetwork;
import nx.core.nodes.v01.Match;
import nx.core.statements.IsReading;
import nx.core.statements.NetworkStatement;

/**
 * Finds the nodes, starting at the entry node and going down its children, at which the pattern
 * tree is found: the node matches the pattern's root, and each child of the root matches a child
 * of the node, down the whole pattern.
 */
public class FindStatement implements NetworkStatement<List<Match>>, IsReading {

	private static final long serialVersionUID = 1L;

	public Object entryNode;
	public Tree<?> pattern;

	public FindStatement(final Object entryNode, final Tree<?> pattern) {
		this.entryNode = entryNode;
		this.pattern = pattern;
	}

	@Override
	public List<Match> process(final JavaNetwork network) {
		final List<Match> result = new ArrayList<Match>();
		final Set<String> visited = new HashSet<String>();
		final LinkedList<Object> open = new LinkedList<Object>();
		// Starts from the stored node; if resolve gives null, the loop skips it and the result is
		// empty.
		open.add(network.resolve(entryNode));
		while (!open.isEmpty()) {
			final Object node = open.removeFirst();
			// visited.add returns false for a URI seen before, so one call both detects a repeat
			// and records the visit.
			if (node == null || !visited.add(network.requireUri(node))) {
				continue;
			}
			if (matches(network, node, pattern.getRoot())) {
				result.add(new Match(node));
			}
			open.addAll(network.children(node));
		}
		return result;
	}

	private boolean matches(final JavaNetwork network, final Object node, final Object patternNode) {
		if (!same(node, patternNode)) {
			return false;
		}
		// An undefined node counts as having no children, so it can match only a pattern node that
		// has none.
		final List<Object> children = network.isDefined(node) ? network.children(node) : new ArrayList<Object>();
		// Each pattern child needs some matching child of the node, and nothing marks a child as
		// used. So pattern A with children B and B matches a node A that has a single child B.
		for (final Object patternChild : pattern.getNetwork().execute(StatementFactory.children().getChildren(patternNode))) {
			boolean found = false;
			for (final Object child : children) {
				if (matches(network, child, patternChild)) {
					found = true;
					break;
				}
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Two Addressable values compare by URI, and anything else compares by equals, with null equal
	 * only to null.
	 */
	private static boolean same(final Object node, final Object patternNode) {
		if (node instanceof Addressable && patternNode instanceof Addressable) {
			return ((Addressable) node).getURI().equals(((Addressable) patternNode).getURI());
		}
		return node == null ? patternNode == null : node.equals(patternNode);
	}

	@Override
	public String toString() {
		return "Nx.find(" + pattern + ").startingAt(" + entryNode + ")";
	}

	@Deprecated
	public FindStatement() {
	}
}
