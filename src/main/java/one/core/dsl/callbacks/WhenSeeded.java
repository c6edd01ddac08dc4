package one.core.dsl.callbacks;

import one.core.dsl.callbacks.results.WithSeedResult;

/**
 * Receives a newly created and loaded seed node.
 */
public abstract class WhenSeeded {

   public abstract void thenDo(WithSeedResult result);

   /**
    * The default rethrows, so override this to handle a failed seed.
    */
   public void onFailure(final Throwable t) {
      throw new RuntimeException("Error while seeding. To catch this exception overwrite onFailure on the callback.", t);
   }

}
