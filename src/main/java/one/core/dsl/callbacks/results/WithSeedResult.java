/*
 * Carries the client, a reference to the new seed node and its secret, as handed to
 * WhenSeeded.thenDo; the node's type is not known, hence the wildcard reference.
 */
package one.core.dsl.callbacks.results;

import one.core.domain.OneClient;
import one.core.nodes.OneTypedReference;

/**
 * A newly created seed node, loaded into the client.
 */
public class WithSeedResult {

   private final OneClient client;
   private final OneTypedReference<?> seedNode;
   private final String secret;

   public OneClient client() {
      return client;
   }

   public OneTypedReference<?> seedNode() {
      return seedNode;
   }

   public String secret() {
      return secret;
   }

   public WithSeedResult(final OneClient client, final OneTypedReference<?> seedNode, final String secret) {
      this.client = client;
      this.seedNode = seedNode;
      this.secret = secret;
   }
}
