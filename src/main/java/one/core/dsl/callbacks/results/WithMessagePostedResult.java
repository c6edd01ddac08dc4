/*
 * Carries only the client that posted the message, returned by client().
 */
package one.core.dsl.callbacks.results;

import one.core.domain.OneClient;

public class WithMessagePostedResult {

   private final OneClient client;

   public OneClient client() {
      return client;
   }

   public WithMessagePostedResult(final OneClient client) {
      this.client = client;
   }
}
