/*
 * Chain step that takes a reload flag and returns step R.
 */
package one.core.dsl.grammars.parameters;

public interface ForceReload<R> {

   R forceReload(boolean isReload);

}
