/*
 * Carries only the client whose commit finished, read back through client().
 */
package one.core.dsl.callbacks.results;

import one.core.domain.OneClient;

public class WithCommittedResult {

   private final OneClient client;

   public OneClient client() {
      return client;
   }

   public WithCommittedResult(final OneClient client) {
      this.client = client;
   }
}
