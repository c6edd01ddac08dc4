package quavatia.client;

/**
 * Used to set event handlers for when the server shuts down.
 * 
 * 
 */
public interface ShutdownListener {

    /**
     * Called with the handle once the service has shut down.
     */
    public void thenDo(ServiceHandle handle);

    public void onFailure(final Throwable component);
}
