/*
 * Chain step that takes an address string and returns step R.
 */
package one.core.dsl.grammars.parameters;

public interface AtAddress<R> {

   R atAddress(String address);

}
