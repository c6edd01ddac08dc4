package one.core.dsl.callbacks;

import one.core.dsl.callbacks.results.WithCommittedResult;

/**
 * Receives the end of a commit.
 */
public abstract class When$Committed {

   public abstract void thenDo(WithCommittedResult result);

   public void onFailure(final Throwable t) {
      throw new RuntimeException("Error while committing. To catch this exception overwrite onFailure on the callback.", t);
   }

}
