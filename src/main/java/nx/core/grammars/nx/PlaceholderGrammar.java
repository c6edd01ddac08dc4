/*
 * Package-private class that declares no members.
 */
package nx.core.grammars.nx;

class PlaceholderGrammar {

}
