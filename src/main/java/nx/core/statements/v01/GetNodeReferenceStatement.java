/*
 * Turns a node into a Reference by taking the URI that requireUri gives for it and wrapping that
 * URI in a new ReferenceData. Since ReferenceData compares by URI, the result equals any other
 * Reference with that URI.
 */
package nx.core.statements.v01;

import nx.core.internal.JavaNetwork;
import nx.core.nodes.v01.Reference;
import nx.core.nodes.v01.ReferenceData;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsReading;

/**
 * Reads the reference (the URI) of a node.
 */
public class GetNodeReferenceStatement<GType> implements InternalNetworkStatement<Reference<GType>>, IsReading {

	private static final long serialVersionUID = 1L;

	public GType node;

	public GetNodeReferenceStatement(final GType node) {
		this.node = node;
	}

	@Override
	public Reference<GType> process(final JavaNetwork network) {
		return new ReferenceData<GType>(network.requireUri(node));
	}

	@Override
	public String toString() {
		return "Nx.reference(" + node + ")";
	}

	@Deprecated
	public GetNodeReferenceStatement() {
	}
}
