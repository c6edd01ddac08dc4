/*
 * Validates the node and opens the append step for it.
 */
package nx.core.grammars.nx;

import nx.core.utils.Arguments;

public class AppendStartGrammar {

	public <GPType> AppendGrammar<GPType> appendTo(GPType node) {
		Arguments.validate(node);
		return new AppendGrammar<GPType>(node);
	}
}
