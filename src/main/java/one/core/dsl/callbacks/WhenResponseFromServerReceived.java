package one.core.dsl.callbacks;

import one.core.dsl.callbacks.results.WithImpossibleContext;
import one.core.dsl.callbacks.results.WithOperationResult;
import one.core.dsl.callbacks.results.WithUnauthorizedContext;

/**
 * Receives the server's answer to a safe statement. Unauthorized and impossible statements are
 * reported as failures unless their methods are overridden.
 */
public abstract class WhenResponseFromServerReceived<GType> {

   public abstract void thenDo(WithOperationResult<GType> result);

   public void onUnauthorized(final WithUnauthorizedContext context) {
      onFailure(new Exception("Not authorized: " + context.message()));
   }

   /**
    * Override this to recover from a rejected statement, as OneExtend does by loading the parent
    * again.
    */
   public void onImpossible(final WithImpossibleContext context) {
      onFailure(new Exception("Operation impossible: " + context.message()));
   }

   /**
    * By default failures are rethrown wrapped in a RuntimeException, so override this to handle
    * them.
    */
   public void onFailure(final Throwable t) {
      // Everything not overridden ends here and is rethrown wrapped.
      throw new RuntimeException("Error while executing statement. To catch this exception overwrite onFailure on the callback.", t);
   }

}
