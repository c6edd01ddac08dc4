/*
 * Returns the value itself when it is already Addressable; otherwise a decorator supplied by the
 * subclass gives it a URI.
 */
package nx.core.grammars.nx;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.NodeReferences;
import nx.core.decorators.v01.TemporaryAddressableDecorator;

public abstract class AddressableDecoratorGrammar<GType> {


	private final GType value;

	public Addressable addressableFor(String uri) {
		return value instanceof Addressable ? 
				(Addressable) value : 
					decorate(uri, value);
	}

	/**
	 * Without an explicit URI, the value's reference is looked up on the given network and its URI
	 * is used. Unlike the String overload, this executes a statement.
	 */
	public Addressable addressableFor(Network network) {
		return value instanceof Addressable ? 
				(Addressable) value : 
					decorate(NodeReferences.referenceOf(value).run(network).getURI(), value);
	}

	public AddressableDecoratorGrammar(GType value) {
		this.value = value;
	}

	// wraps a value that is not addressable itself under the given URI
	protected abstract TemporaryAddressableDecorator<GType> decorate(String uri, GType value);
}
