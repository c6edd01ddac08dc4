/*
 * First step of decorating a value with a URI.
 */
package nx.core.grammars.nx;

public class DecorateStartGrammar {

	public <GPType> AddressableValueGrammar<GPType> decorate(GPType value) {
		return new AddressableValueGrammar<>(value);
	}

}
