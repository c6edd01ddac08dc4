/*
 * Holds the node given to appendTo and, together with the object passed to append, builds a
 * runnable AppendStatement. The statement receives them in the order (target, node).
 */
package nx.core.grammars.nx;

import nx.core.domain.DomainResult;
import nx.core.statements.v01.AppendStatement;

public class AppendGrammar<GType> {

	private final GType node;

	public AppendGrammar(GType node) {
		this.node = node;
	}
	
	public StatementResultGrammar<DomainResult<?>> append(Object target) {
		return nx.core.internal.GrammarFactory.wrap(new AppendStatement(target, node));
	}

}
