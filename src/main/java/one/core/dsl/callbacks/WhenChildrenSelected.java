/*
 * Callback of a child selection. thenDo must be implemented, an unauthorized result becomes an
 * Exception passed to onFailure, and onFailure throws it wrapped in a RuntimeException unless
 * overridden.
 */
package one.core.dsl.callbacks;

import one.core.dsl.callbacks.results.WithChildrenSelectedResult;
import one.core.dsl.callbacks.results.WithUnauthorizedContext;

/**
 * Receives the children selected from a node.
 */
public abstract class WhenChildrenSelected<NodeType> {

   public abstract void thenDo(WithChildrenSelectedResult<NodeType> result);

   public void onUnauthorized(final WithUnauthorizedContext context) {
      onFailure(new Exception("Not authorized to select children: " + context.message()));
   }

   public void onFailure(final Throwable t) {
      throw new RuntimeException("Error while selecting children. To catch this exception overwrite onFailure on the callback.", t);
   }

}
