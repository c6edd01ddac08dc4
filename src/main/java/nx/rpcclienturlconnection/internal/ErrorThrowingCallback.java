/*
 * Stop callback used for the connection-limit purge. A successful stop is ignored, while a failed
 * stop is rethrown wrapped in a RuntimeException on whatever thread reports it.
 */
package nx.rpcclienturlconnection.internal;

import de.mxro.server.StopCallback;

class ErrorThrowingCallback implements StopCallback {

	final ConnectionCreator creator;

	ErrorThrowingCallback(final ConnectionCreator creator) {
		this.creator = creator;
	}

	@Override
	public void onStopped() {
	}

	@Override
	public void onFailure(final Throwable reason) {
		throw new RuntimeException(reason);

	}
}
