package nx.core.grammars.nx;

import java.io.Serializable;

/**
 * Holds nothing; only the parent link of the next step refers to it.
 */
public class FindGrammar$InNetwork implements Serializable {

	private static final long serialVersionUID = 1L;

}
