/*
 * Callback of a node monitor: thenDo receives a change context, and onFailure throws as a
 * RuntimeException unless overridden.
 */
package one.core.dsl.callbacks;

import one.core.dsl.callbacks.results.WithNodeChangedContext;

/**
 * Receives the changes of a monitored node.
 */
public abstract class WhenNodeChanged {

   public abstract void thenDo(WithNodeChangedContext context);

   public void onFailure(final Throwable t) {
      throw new RuntimeException("Error while monitoring node. To catch this exception overwrite onFailure on the callback.", t);
   }

}
