package one.core.dsl.callbacks;

import one.core.dsl.callbacks.results.WithCommittedResult;

/**
 * Callbacks for the end of a commit and for loads of untyped nodes.
 */
public class When {

   /**
    * Receives the end of a commit.
    */
   public static abstract class Committed {

      public abstract void thenDo(WithCommittedResult result);

      /**
       * The default rethrows the failure wrapped in a RuntimeException; override to handle it.
       */
      public void onFailure(final Throwable t) {
         throw new RuntimeException("Error while committing. To catch this exception overwrite onFailure on the callback.", t);
      }

   }

   /**
    * Callback for loads of untyped nodes.
    */
   public static abstract class Loaded extends WhenLoadedTyped<Object> {

   }

}
