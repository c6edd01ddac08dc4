/*
 * Holds the client and a reference to a node that is not defined; the default onUndefined of
 * WhenLoadedTyped puts that node into its failure message.
 */
package one.core.dsl.callbacks.results;

import one.core.domain.OneClient;
import one.core.nodes.OneTypedReference;

/**
 * A node that is not defined.
 */
public class WithUndefinedContext {

   private final OneClient client;
   private final OneTypedReference<?> node;

   public OneClient client() {
      return client;
   }

   public OneTypedReference<?> node() {
      return node;
   }

   public WithUndefinedContext(final OneClient client, final OneTypedReference<?> node) {
      this.client = client;
      this.node = node;
   }
}
