package de.mxro.server;

/**
 * Told when a piece of work has completed, or why it could not.
 */
public interface CompletionCallback {

	public void onComplete();

	/**
	 * Told the cause when the work could not complete.
	 */
	public void onError(Throwable t);

}
