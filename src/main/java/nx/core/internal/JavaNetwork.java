package nx.core.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.core.nodes.v01.ReferenceData;

/**
 * The network in memory. It holds each node under its URI together with the ordered URIs of its
 * children, and runs every statement given to execute on itself.
 * <p>
 * Addressable nodes (and references) are found by their URI. Any other value is found by identity
 * and gets a URI when it enters the network: below its parent when it is appended or inserted, or
 * a new one when it is put on its own.
 */
public class JavaNetwork implements Network, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This static counter is shared by all networks. It is only changed under the class lock in
	 * the constructor.
	 */
	private static int networks = 0;

	/**
	 * The linked map keeps the order in which nodes were defined. toString lists them in that
	 * order.
	 */
	private final Map<String, Entry> nodes = new LinkedHashMap<String, Entry>();
	/**
	 * Identity map: two equal but distinct values get separate URIs, and equals is never
	 * consulted.
	 */
	private final Map<Object, String> valueUris = new IdentityHashMap<Object, String>();
	private final String baseUri;

	private static final class Entry implements Serializable {
		private static final long serialVersionUID = 1L;

		Object node;
		final List<String> children = new ArrayList<String>();

		Entry(final Object node) {
			this.node = node;
		}
	}

	public JavaNetwork() {
		synchronized (JavaNetwork.class) {
			networks++;
			baseUri = "http://localhost/nx/network" + networks + "/";
		}
	}

	@Override
	public synchronized <GPResult, GPNetwork extends Network> GPResult execute(
			final AbstractNetworkStatement<GPResult, GPNetwork> statement) {
		// Statements on one network run one at a time. Calls made from inside process already hold
		// this lock.
		return statement.process(this);
	}

	/**
	 * The URI of a node: its own for Addressable nodes, the one it was given here for other
	 * values, or null for a value this network does not hold.
	 */
	public String uriOf(final Object node) {
		if (node instanceof Addressable) {
			return ((Addressable) node).getURI();
		}
		// This is null for a plain value that was never put here, including a String. lookupUri
		// then reads such a String as a URI.
		return valueUris.get(node);
	}

	/**
	 * Whether the node (or the node a reference or URI names) is defined here.
	 */
	public boolean isDefined(final Object node) {
		return entry(node) != null;
	}

	/**
	 * The node stored for a node, reference or URI, or null when it is not defined.
	 */
	public Object resolve(final Object node) {
		final Entry entry = entry(node);
		return entry == null ? null : entry.node;
	}

	/**
	 * Defines the node, or stores it anew under its URI when that is defined already. A value
	 * that is not addressable gets a new URI. Returns the URI of the node.
	 */
	public String put(final Object node) {
		String uri = uriOf(node);
		if (uri == null) {
			// For example, the first plain value put into network1 gets ".../network1/n0" and the
			// next one gets "n1".
			uri = newUri(baseUri + "n");
		}
		// A plain value that is already held keeps its URI, so putting it again redefines it in
		// place and keeps its children.
		define(uri, node);
		return uri;
	}

	/**
	 * Adds the node as the last child of the parent.
	 */
	public String append(final Object parent, final Object child) {
		// An index equal to the child count adds the child at the end.
		return insert(parent, child, requireEntry(parent).children.size());
	}

	/**
	 * Adds the node as child of the parent at the given index. An addressable node keeps its
	 * URI, any other value is placed at the closest free address below the parent.
	 */
	public String insert(final Object parent, final Object child, final int index) {
		final Entry parentEntry = requireEntry(parent);
		// Valid indexes run from 0 to size. With 3 children, 0..3 are accepted and 3 appends.
		if (index < 0 || index > parentEntry.children.size()) {
			throw new IndexOutOfBoundsException("Cannot insert node [" + child + "] at index [" + index
					+ "] of node [" + parent + "] with " + parentEntry.children.size() + " children.");
		}
		String uri = uriOf(child);
		if (uri == null) {
			final String parentUri = requireUri(parent);
			// For example, below parent ".../n0" the first free child address is ".../n0/0". A
			// parent URI that already ends in "/" gets no second slash.
			uri = newUri(parentUri.endsWith("/") ? parentUri : parentUri + "/");
		}
		// a reference only links to the node it names; a node the parent links already keeps what it
		// holds
		if (!(child instanceof Reference) && !parentEntry.children.contains(uri)) {
			define(uri, child);
		}
		// The same URI may be linked twice. removeLink drops only the first link, while
		// removeFromNetwork drops all of them.
		parentEntry.children.add(index, uri);
		return uri;
	}

	/**
	 * Removes the first link from the parent to the child; returns false when there is none.
	 */
	public boolean removeLink(final Object parent, final Object child) {
		final Entry parentEntry = requireEntry(parent);
		// This fails for a child that is not held, even if the parent exists. A String child names
		// a URI.
		return parentEntry.children.remove(requireUri(child));
	}

	/**
	 * Removes the node and every link to it.
	 */
	public void removeFromNetwork(final Object node) {
		final String uri = requireUri(node);
		final Entry removed = nodes.remove(uri);
		if (removed == null) {
			throw new IllegalArgumentException("Cannot remove node [" + node + "]. Node is not defined in network.");
		}
		// The removed value loses its URI. Its children stay defined, but they are no longer
		// linked from it.
		valueUris.remove(removed.node);
		for (final Entry entry : nodes.values()) {
			// The loop repeats until no link is left, so duplicate links are removed too.
			while (entry.children.remove(uri)) {
			}
		}
	}

	/**
	 * Puts the replacement in the place of the replaced node: it keeps the children and the links
	 * of the replaced node. When the replacement has another URI, the links are moved to it.
	 */
	public String replace(final Object replaced, final Object replacement) {
		final String uri = requireUri(replaced);
		final Entry entry = requireEntry(replaced);
		// A plain replacement takes over the old URI. An Addressable replacement brings its own
		// URI.
		String newUri = replacement instanceof Addressable ? ((Addressable) replacement).getURI() : uri;
		// The old value's mapping is dropped first, so a plain replacement can take over the same
		// URI.
		valueUris.remove(entry.node);
		entry.node = replacement;
		if (!(replacement instanceof Addressable)) {
			valueUris.put(replacement, uri);
		}
		if (!newUri.equals(uri)) {
			nodes.remove(uri);
			// A node already defined at newUri is overwritten. Its value forgets its URI, and only
			// the children of the replaced entry remain.
			final Entry existing = nodes.put(newUri, entry);
			if (existing != null) {
				valueUris.remove(existing.node);
			}
			for (final Entry other : nodes.values()) {
				// Indexes are used so that every duplicate link is rewritten in place and the
				// order of links is kept.
				for (int i = 0; i < other.children.size(); i++) {
					if (other.children.get(i).equals(uri)) {
						other.children.set(i, newUri);
					}
				}
			}
		}
		return newUri;
	}

	/**
	 * The URIs of the children of the node, in order (a copy); none for a reference to a node
	 * that is not defined here.
	 */
	public List<String> childUris(final Object node) {
		if (isDanglingReference(node)) {
			// A new list is returned, so callers may change it without touching the network.
			return new ArrayList<String>();
		}
		return new ArrayList<String>(requireEntry(node).children);
	}

	/**
	 * The children of the node as stored, in order. A link to a node that is not defined here
	 * yields a reference to it, and such a reference has no children here.
	 */
	public List<Object> children(final Object node) {
		final List<Object> result = new ArrayList<Object>();
		if (isDanglingReference(node)) {
			return result;
		}
		for (final String uri : requireEntry(node).children) {
			final Entry child = nodes.get(uri);
			// A link to an undefined URI yields a new ReferenceData for that URI on every call.
			result.add(child == null ? new ReferenceData<Object>(uri) : child.node);
		}
		return result;
	}

	/**
	 * The URI of the node; fails when the node is not defined.
	 */
	public String requireUri(final Object node) {
		final String uri = lookupUri(node);
		if (uri == null) {
			throw new IllegalArgumentException("Node [" + node + "] is not defined in network.");
		}
		return uri;
	}

	private boolean isDanglingReference(final Object node) {
		return node instanceof Reference && !isDefined(node);
	}

	private String lookupUri(final Object node) {
		final String uri = uriOf(node);
		// a string that is not a value of this network names a URI
		if (uri == null && node instanceof String) {
			return (String) node;
		}
		return uri;
	}

	private Entry entry(final Object node) {
		final String uri = lookupUri(node);
		return uri == null ? null : nodes.get(uri);
	}

	private Entry requireEntry(final Object node) {
		final Entry entry = entry(node);
		if (entry == null) {
			throw new IllegalArgumentException("Node [" + node + "] is not defined in network.");
		}
		return entry;
	}

	private void define(final String uri, final Object node) {
		final Entry entry = nodes.get(uri);
		if (entry == null) {
			nodes.put(uri, new Entry(node));
		} else {
			// Nodes are compared by identity. A different object stored at the same URI loses its
			// reverse mapping.
			if (entry.node != node) {
				valueUris.remove(entry.node);
			}
			entry.node = node;
		}
		// Addressable nodes are found by their own URI, so only plain values are mapped.
		if (!(node instanceof Addressable)) {
			valueUris.put(node, uri);
		}
	}

	// the first of prefix0, prefix1, ... that is not taken
	private String newUri(final String prefix) {
		int i = 0;
		// Numbers freed by removal are reused. After n0 is removed, the next new URI is n0 again.
		while (nodes.containsKey(prefix + i)) {
			i++;
		}
		return prefix + i;
	}

	@Override
	public String toString() {
		return "JavaNetwork" + nodes.keySet();
	}
}
