package app.sync.detached;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.domain.NodeDecorator;
import nx.core.nodes.v01.Reference;

// this decorator replaces all addressable nodes but the root by references to them
class DetachingDecorator implements NodeDecorator {

	final Addressable root;
	final DetachedTreeProvider owner;

	DetachingDecorator(DetachedTreeProvider owner, final Addressable root) {
		super();
		this.owner = owner;
		this.root = root;
	}

	@Override
	public final Object detach(final Network originNetwork, final Object node) {

		// Only addressable nodes are swapped, and never the root, an existing reference or a
		// temporary node, so a second pass leaves the result unchanged.
		if ((node instanceof Addressable)
		// never detach our root node
				&& (node != this.root)
				// detaching a reference would only create something like a reference of a reference
				&& !(node instanceof Reference)

				// temporary nodes stay as they are
				&& !(node instanceof TemporaryAddressableDecorator)) {
			// Non-root addressables come back as references, so any tree this decorator passes
			// over loads only the root eagerly.
			return NodeReferences.referenceTo(node);
		} else {
			// do not detach anything else but nodes
			return node;
		}
	}

}
