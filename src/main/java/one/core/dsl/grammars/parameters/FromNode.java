/*
 * Chain step that takes a source node object and returns R.
 */
package one.core.dsl.grammars.parameters;

public interface FromNode<R> {

   R fromNode(Object node);

}
