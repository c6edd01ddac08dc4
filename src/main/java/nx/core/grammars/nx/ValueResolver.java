/*
 * Resolves the held value to its stored value on a given network.
 */
package nx.core.grammars.nx;

import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;

public class ValueResolver<GType> {

	private final GType value;
	
	public ValueResolver(GType value) {
		this.value = value;
	}
	
	@SuppressWarnings("unchecked")
	public GType resolve(Network network) {
		// A Reference needs only one lookup; any other value is first resolved to its reference,
		// so two statements run on the same network.
		if ( value instanceof Reference ) {
			return NodeReferences.valueOf((Reference<GType>) value).run(network);
		} else {
			return NodeReferences.valueOf(NodeReferences.referenceOf(value).run(network)).run(network);
		}
	}

}
