/*
 * Receives one outcome for each permanently reverted version.
 */
package app.sync.undo.entries;

public interface RevertCallback {
	void onSuccess();

	void onFailure(final Throwable e);
}
