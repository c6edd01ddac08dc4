/*
 * Chain step taking a callback; the grammars shown store it and run.
 */
package one.core.dsl.grammars.parameters;

public interface And<C> {

   void and(C callback);

}
