package de.mxro.server;

/**
 * Told when a component has stopped, or why it could not.
 */
public interface StopCallback {

	public void onStopped();

	/**
	 * Told the cause when the component could not stop.
	 */
	public void onFailure(Throwable t);

}
