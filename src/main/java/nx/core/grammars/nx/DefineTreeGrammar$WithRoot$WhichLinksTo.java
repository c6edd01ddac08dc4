package nx.core.grammars.nx;

import nx.core.domain.Do;

/**
 * Holds a parent link and a link target, with no behaviour defined here.
 */
public class DefineTreeGrammar$WithRoot$WhichLinksTo implements Do {

	private static final long serialVersionUID = 1L;

	DefineTreeGrammar$WithRoot parent;

	private Object linksTo;


}
