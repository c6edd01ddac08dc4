package one.utils.server;

/**
 * Told when a service has shut down, or why it could not.
 */
public interface ShutdownCallback {

	/**
	 * This is called once the service is down. A shutdown that fails calls onFailure with its
	 * cause.
	 */
	public void onShutdownComplete();

	public void onFailure(Throwable t);

}
