/*
 * Chain step that takes a position index and returns step R.
 */
package one.core.dsl.grammars.parameters;

public interface AtIndex<R> {

   R atIndex(Integer index);

}
