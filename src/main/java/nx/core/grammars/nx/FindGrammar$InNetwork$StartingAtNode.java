package nx.core.grammars.nx;

import java.io.Serializable;

/**
 * Holds a parent link and a starting node, with no behaviour defined here.
 */
public class FindGrammar$InNetwork$StartingAtNode implements Serializable {

	private static final long serialVersionUID = 1L;

	FindGrammar$InNetwork parent;

	private Object startingAtNode;

}
