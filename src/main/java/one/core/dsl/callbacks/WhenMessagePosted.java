/*
 * Callback of posting a message. thenDo is required, and a missing target node or a refused
 * authorization is turned into an Exception and sent to onFailure, whose default wraps it in a
 * RuntimeException and throws.
 */
package one.core.dsl.callbacks;

import one.core.dsl.callbacks.results.WithMessagePostedResult;
import one.core.dsl.callbacks.results.WithTargetNodeDoesNotExistContext;
import one.core.dsl.callbacks.results.WithUnauthorizedContext;

/**
 * Receives the outcome of posting a message.
 */
public abstract class WhenMessagePosted {

   public abstract void thenDo(WithMessagePostedResult result);

   public void onTargetNodeDoesNotExist(final WithTargetNodeDoesNotExistContext context) {
      // The node is joined into the text by string concatenation, so the message shows its
      // toString.
      onFailure(new Exception("Target node of message does not exist [" + context.node() + "]."));
   }

   public void onUnauthorized(final WithUnauthorizedContext context) {
      onFailure(new Exception("Not authorized to post message: " + context.message()));
   }

   public void onFailure(final Throwable t) {
      throw new RuntimeException("Error while posting message. To catch this exception overwrite onFailure on the callback.", t);
   }

}
