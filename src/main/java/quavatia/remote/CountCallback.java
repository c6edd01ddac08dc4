package quavatia.remote;

import quavatia.callbacks.SyncCallback;

/**
 * Receives the number of versions found by countVersions.
 */
public interface CountCallback extends SyncCallback {
	public void onSuccess(int count);

	@Override
	public void onFailure(Throwable t);
	
}
