/*
 * Public class that declares no members.
 */
package nx.core.grammars.nx;

public class ReservedGrammar {

}
