/*
 * Holds a URI string and builds the statement that tests whether it is a reference; only code in
 * this package, such as NodeChecksGrammar, can construct it.
 */
package nx.core.grammars.nx;

import nx.core.statements.v01.IsReferenceStatement;

public class ReferenceCheckGrammar {

	private final String name;
	
	final NodeChecksGrammar parent;

	ReferenceCheckGrammar(NodeChecksGrammar parent, String reference) {
		this.parent = parent;
		name = reference;
	}
	
	public StatementResultGrammar<Boolean> isReference() {
		return nx.core.internal.GrammarFactory.wrap(new IsReferenceStatement(name));
	}



}
