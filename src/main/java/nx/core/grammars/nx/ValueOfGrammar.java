/*
 * valueOf validates a node and returns a ValueResolver; uriOf wraps a URI statement without
 * validating its argument.
 */
package nx.core.grammars.nx;

import nx.core.StatementFactory;
import nx.core.utils.Arguments;

public class ValueOfGrammar {

	public <GPType> ValueResolver<GPType> valueOf(GPType node) {
		Arguments.validate(node);
		return new ValueResolver<GPType>(node);
	}


	public StatementResultGrammar<String> uriOf(Object node) {
		return new StatementResultGrammar<String>(StatementFactory.uri().of(node));
	}
}
