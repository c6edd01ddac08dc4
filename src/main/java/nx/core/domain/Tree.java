package nx.core.domain;

import nx.core.Network;
import nx.core.StatementFactory;
import nx.core.internal.JavaNetwork;

/**
 * A root node together with the network that holds it and its children.
 */
public class Tree<GType> {

	private final Network network;
	private final GType root;

	public Tree(final Network network, final GType root) {
		this.network = network;
		this.root = root;
	}

	public GType getRoot() {
		return root;
	}

	public Network getNetwork() {
		return network;
	}

	/**
	 * A tree of the same root in a new network, without any children.
	 */
	public Tree<GType> withoutChildren() {
		// Only the root is put into the new network. This tree's network is left unchanged.
		final Network newNetwork = new JavaNetwork();
		newNetwork.execute(StatementFactory.put().node(root));
		return new Tree<GType>(newNetwork, root);
	}

	/**
	 * Appends the node to the root in this tree's network.
	 */
	public Tree<GType> withChild(final Object child) {
		// This changes the shared network and copies nothing, so every Tree over that network sees
		// the child. It returns this for chaining.
		network.execute(StatementFactory.append().node(child).to(root));
		return this;
	}

	@Override
	public String toString() {
		return "Nx.tree(" + root + ")";
	}
}
