package nx.core.nodes.v01;

import java.io.Serializable;

/**
 * A node of a network at which a searched pattern was found.
 */
public class Match implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The network node at which the pattern was found, not the pattern node it matched.
	 */
	public Object node;

	public Match(final Object node) {
		this.node = node;
	}

	public Object getNode() {
		return node;
	}

	@Override
	public String toString() {
		return "Nx.match(" + node + ")";
	}

	@Deprecated
	public Match() {
	}
}
