package one.core.dsl.callbacks;

import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.dsl.callbacks.results.WithUnauthorizedContext;
import one.core.dsl.callbacks.results.WithUndefinedContext;

/**
 * Receives the result of a load. Undefined and unauthorized loads are reported as failures unless
 * their methods are overridden.
 */
public abstract class WhenLoadedTyped<GType> {

   public abstract void thenDo(WithLoadResult<GType> result);

   /**
    * An undefined node becomes a failure whose message names the node.
    */
   public void onUndefined(final WithUndefinedContext context) {
      onFailure(new Exception("Loaded node is not defined [" + context.node() + "]."));
   }

   /**
    * Unauthorized becomes a failure carrying the server's message.
    */
   public void onUnauthorized(final WithUnauthorizedContext context) {
      onFailure(new Exception("Not authorized to load node: " + context.message()));
   }

   /**
    * By default failures are rethrown wrapped in a RuntimeException, so override this to handle
    * them.
    */
   public void onFailure(final Throwable t) {
      throw new RuntimeException("Error while loading node. To catch this exception overwrite onFailure on the callback.", t);
   }

}
