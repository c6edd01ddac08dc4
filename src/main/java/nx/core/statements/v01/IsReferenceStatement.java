/*
 * Tests a bare URI string by wrapping it in a ReferenceData and asking the network whether that
 * reference is defined. The answer depends only on the URI, not on any node object.
 */
package nx.core.statements.v01;

import nx.core.internal.JavaNetwork;
import nx.core.nodes.v01.ReferenceData;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.IsReading;

/**
 * Checks whether a string is the URI of a node defined in the network.
 */
public class IsReferenceStatement implements InternalNetworkStatement<Boolean>, IsReading {

	private static final long serialVersionUID = 1L;

	public String uri;

	public IsReferenceStatement(final String uri) {
		this.uri = uri;
	}

	@Override
	public Boolean process(final JavaNetwork network) {
		// A null uri is wrapped as is, and the answer then rests on isDefined.
		return network.isDefined(new ReferenceData<Object>(uri));
	}

	@Override
	public String toString() {
		return "Nx.isReference(" + uri + ")";
	}

	@Deprecated
	public IsReferenceStatement() {
	}
}
