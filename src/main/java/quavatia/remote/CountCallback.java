package quavatia.remote;

import app.sync.callbacks.SyncCallback;

/**
 * Receives the number of versions cleared by countVersions.
 */
public interface CountCallback extends SyncCallback {
	public void onSuccess(int count);

	@Override
	public void onFailure(Throwable t);
	
}
