/*
 * Chain step that sets the secret; the grammars shown return themselves.
 */
package one.core.dsl.grammars.parameters;

public interface WithSecret<R> {

   R withSecret(String secret);

}
