/*
 * First step of a removal: it validates the object and passes it to RemoveGrammar.
 */
package nx.core.grammars.network;

import nx.core.utils.Arguments;

public class RemoveFromGrammar {

	public final RemoveGrammar removeFrom(Object object) {
		Arguments.validate(object);
		return new RemoveGrammar(object);
	}
}
