package nx.core.nodes.v01;

import nx.core.Addressable;

/**
 * Points to a node by its URI. Two references are equal when their URIs are.
 */
public interface Reference<GType> extends Addressable {

	/**
	 * The URI alone decides equality between references, as ReferenceData implements it.
	 */
	@Override
	public String getURI();

}
