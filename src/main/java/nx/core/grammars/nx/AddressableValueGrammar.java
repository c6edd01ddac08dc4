/*
 * Second step of decorating a value: it binds the value to a URI, which AddressableValue then
 * normalizes.
 */
package nx.core.grammars.nx;

import nx.core.decorators.v01.AddressableValue;

public class AddressableValueGrammar<GType> {

	private final GType value;

	public AddressableValueGrammar(GType value) {
		this.value = value;
	}
	
	public AddressableValue<GType> withUri(String uri) {
		return new AddressableValue<GType>(uri, value);
	}

}
