/*
 * Pairs the client a node was loaded into with a typed reference to that node; the reference's
 * type parameter matches the callback's, such as Object for When.Loaded.
 */
package one.core.dsl.callbacks.results;

import one.core.domain.OneClient;
import one.core.nodes.OneTypedReference;

/**
 * A node loaded into a client.
 */
public class WithLoadResult<GType> {

   private final OneClient client;
   private final OneTypedReference<GType> loadedNode;

   public OneClient client() {
      return client;
   }

   public OneTypedReference<GType> loadedNode() {
      return loadedNode;
   }

   public WithLoadResult(final OneClient client, final OneTypedReference<GType> loadedNode) {
      this.client = client;
      this.loadedNode = loadedNode;
   }
}
