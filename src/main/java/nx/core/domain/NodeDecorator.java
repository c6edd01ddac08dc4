package nx.core.domain;

import nx.core.Network;

/**
 * Replaces a node of a network by another one, for example by a reference to it.
 */
public interface NodeDecorator {

	/**
	 * originNetwork is the network the node is taken from.
	 */
	public Object detach(Network originNetwork, Object node);

}
