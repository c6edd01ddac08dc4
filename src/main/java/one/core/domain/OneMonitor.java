package one.core.domain;

import one.core.dsl.callbacks.WhenShutdown;

/**
 * Handle of a running monitor on a node.
 */
public interface OneMonitor {

   /**
    * The end of the stop is reported through the given callback.
    */
   public void stop(WhenShutdown shutdown);

   public void forcePause();

   public void releasePause();

   public OneClient getClient();

}
