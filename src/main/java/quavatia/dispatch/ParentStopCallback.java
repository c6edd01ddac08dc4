/*
 * Chains FilteredRemote's shutdown: once the first endpoint has stopped it stops the second, and a
 * failure stopping the first goes straight to the caller.
 */
package quavatia.dispatch;

import de.mxro.server.StopCallback;

class ParentStopCallback implements StopCallback {
	final StopCallback callback;
	final FilteredRemote owner;
	
	@Override
	public void onStopped() {
		owner.stopSecond(callback);
		
	}
	
	ParentStopCallback(final FilteredRemote owner, final StopCallback callback){
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onFailure(final Throwable cause) {
		callback.onFailure(cause);
	}
}
