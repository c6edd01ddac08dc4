package nx.core.internal;

import java.io.Serializable;

import nx.persistence.PersistenceResult;

/**
 * The result of a change to a network: the node (or value) the change produced.
 */
public class NodeResult<GType> implements PersistenceResult<GType>, Serializable {

	private static final long serialVersionUID = 1L;

	public GType value;

	public NodeResult(final GType value) {
		this.value = value;
	}

	public GType getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "Nx.result(" + value + ")";
	}

	/**
	 * Leaves value null, so getValue returns null until the field is assigned.
	 */
	@Deprecated
	public NodeResult() {
	}
}
