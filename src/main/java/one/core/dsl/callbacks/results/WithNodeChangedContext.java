/*
 * Carries the client, a reference to the changed node and the monitor handle. Through that
 * handle's forcePause, releasePause and stop, a handler can control the monitoring from inside the
 * callback.
 */
package one.core.dsl.callbacks.results;

import one.core.domain.OneClient;
import one.core.domain.OneMonitor;
import one.core.nodes.OneTypedReference;

/**
 * A monitored node changed.
 */
public class WithNodeChangedContext {

   private final OneClient client;
   private final OneTypedReference<?> changedNode;
   private final OneMonitor monitor;

   public OneClient client() {
      return client;
   }

   public OneTypedReference<?> changedNode() {
      return changedNode;
   }

   public OneMonitor monitor() {
      return monitor;
   }

   public WithNodeChangedContext(final OneClient client, final OneTypedReference<?> changedNode, final OneMonitor monitor) {
      this.client = client;
      this.changedNode = changedNode;
      this.monitor = monitor;
   }
}
