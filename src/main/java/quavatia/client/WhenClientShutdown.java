package quavatia.client;

/**
 * Used to set event handlers for when the server shuts down.
 * 
 * 
 */
public abstract class WhenClientShutdown {

    /**
     * The action to run once the shutdown this handler is set for has happened.
     */
    public abstract void thenDo();

    /**
     * By default failures are rethrown wrapped in a RuntimeException, so override this to handle
     * them.
     */
    public void onFailure(final Throwable component) {
        throw new RuntimeException(
                "Error while shutdown. To catch this exception overwrite onFailure on the WhenShutdown callback.",
                component);
    }

}
