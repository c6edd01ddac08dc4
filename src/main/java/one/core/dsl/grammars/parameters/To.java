/*
 * Chain step that names the parent; the append grammars reject null here.
 */
package one.core.dsl.grammars.parameters;

public interface To<R> {

   R to(Object to);

}
