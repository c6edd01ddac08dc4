package app.sync.callbacks;

import nx.sync.AuthorizationToken;

/**
 * Reports sync failures and rejected authorization tokens to the application.
 */
public interface SyncCallback {
	/**
	 * A failure occurred while synchronizing.
	 * 
	 * @param e
	 *            The failure that occurred while synchronizing.
	 */
	public void onFailure(final Throwable e);

	/**
	 * Informs the application that the passed token could not be used to
	 * authorize the sync.
	 * 
	 * @param obtained
	 *            The obtained Authorization Token.
	 * @param monitorUri
	 *            The URI reported with the error.
	 */
	public void onUnauthorized(final AuthorizationToken obtained, final String monitorUri);
}
