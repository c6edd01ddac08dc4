package one.core.dsl.callbacks.results;

import one.core.domain.OneClient;
import one.core.nodes.OneNode;

/**
 * A message was posted to a node which does not exist.
 */
public class WithTargetNodeDoesNotExistContext {

   private final OneClient client;
   /**
    * A plain OneNode, so only its address is known here, not its value type.
    */
   private final OneNode node;

   public OneClient client() {
      return client;
   }

   public OneNode node() {
      return node;
   }

   public WithTargetNodeDoesNotExistContext(final OneClient client, final OneNode node) {
      this.client = client;
      this.node = node;
   }
}
