/*
 * Callback of a shutdown; by default onFailure throws the cause wrapped in a RuntimeException.
 */
package one.core.dsl.callbacks;

/**
 * Receives the end of a shutdown.
 */
public abstract class WhenShutdown {

   public abstract void thenDo();

   public void onFailure(final Throwable t) {
      throw new RuntimeException("Error while shutdown. To catch this exception overwrite onFailure on the WhenShutdown callback.", t);
   }

}
