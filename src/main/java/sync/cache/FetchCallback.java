package sync.cache;

import quavatia.remote.VersionListener;

/**
 * Callback interface for reading versions.
 */
public interface FetchCallback extends VersionListener {
	/**
	 * Called when the received versions are not newer than the last cached one.
	 */
	public void onAlreadyKnown();
}
