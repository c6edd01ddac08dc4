package nx.core.domain;

/**
 * A domain in which nodes can be connected to each other.
 */
public interface ConnectionDomain {

	/**
	 * Connects child below node.
	 */
	public Object connect(Object node, Object child);

	/**
	 * Like connect, but the child is placed at the given index below node.
	 */
	public Object connectAt(Object node, Object child, Integer index);

	public boolean isConnected(Object node, Object child);

}
