/*
 * Wraps the child-reference statement for a node, so its URIs are fetched when the statement runs
 * on a network.
 */
package nx.core.grammars.nx;

import java.util.List;

import nx.core.Addressable;
import nx.core.StatementFactory;

public class GetChildUrisGrammar {

	public StatementResultGrammar<List<String>> getChildUris(Addressable node) {
		return nx.core.internal.GrammarFactory.wrap(StatementFactory.childReferences().getChildReferences(node));
	}

}
