package remote.cache;

import java.util.List;

import de.mxro.server.StopCallback;
import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

/**
 * Empty wrapper for a remote connection. Simply passes all messages to the remote
 * connection that it wraps.
 */
public class PassThroughRemote implements RemoteConnection {

	private final RemoteConnection remote;

	@Override
	public void call(List<RemoteMessage> messages,
			ListCallback<RemoteResponse> resultCallback) {

		remote.call(messages, resultCallback);

	}

	/**
	 * The wrapped connection is not stopped here, so its owner must stop it. The callback is
	 * signalled at once.
	 */
	@Override
	public void stop(final StopCallback callback) {

		// nothing to stop
		callback.onStopped();

	}

	public PassThroughRemote(final RemoteConnection remote) {
		this.remote = remote;
	}

}
