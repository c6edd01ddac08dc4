package nx.core.domain;

import nx.core.Network;

/**
 * Converts a node of a network into another node.
 */
public interface NodeConverter {

	/**
	 * The given node is taken from the given network.
	 */
	public Object convert(Network network, Object node);

}
