package one.core.dsl.callbacks.results;

import one.core.domain.OneClient;
import one.core.nodes.OneTypedReference;

/**
 * Result of a statement confirmed by the server: the node it was about.
 */
public class WithOperationResult<GType> {

   private final OneClient client;
   private final OneTypedReference<?> node;

   public OneClient client() {
      return client;
   }

   /**
    * The cast is unchecked: the caller names the type of the node.
    */
   @SuppressWarnings("unchecked")
   public <GNodeType> OneTypedReference<GNodeType> node() {
      // Nothing is checked here; a wrong type argument only fails later, where the caller uses the
      // value as that type.
      return (OneTypedReference<GNodeType>) node;
   }

   /**
    * The node is stored untyped; node() gives it back under whatever type the caller names.
    */
   public WithOperationResult(final OneClient client, final OneTypedReference<?> node) {
      this.client = client;
      this.node = node;
   }
}
