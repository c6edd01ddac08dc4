package nx.core.grammars.nx;

/**
 * Place-holder-grammar.
 */
public class SpareGrammar {

}
