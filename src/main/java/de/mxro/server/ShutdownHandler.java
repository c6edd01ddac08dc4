package de.mxro.server;

/**
 * Told when a link has been closed, or why closing failed.
 */
public interface ShutdownHandler {

	public void onSuccess();

	/**
	 * Told the cause when closing the link failed.
	 */
	public void onFailure(Throwable t);

}
