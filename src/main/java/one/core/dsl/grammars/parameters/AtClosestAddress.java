/*
 * Chain step that takes a wished address string; returns step R.
 */
package one.core.dsl.grammars.parameters;

public interface AtClosestAddress<R> {

   R atClosestAddress(String address);

}
