/*
 * Chain step that takes the target node as a OneNode; returns R.
 */
package one.core.dsl.grammars.parameters;

import one.core.nodes.OneNode;

public interface PostToNode<R> {

   R to(OneNode toNode);

}
