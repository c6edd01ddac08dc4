/*
 * Receives the joined per-message authorization responses and hands them, with the original
 * messages, to AuthorizingRemote.finishAuthorization. A failure is wrapped with a message and
 * passed to the caller's callback.
 */
package quavatia.auth;

import java.util.List;

import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

class AuthorizingCallback implements ListCallback<RemoteResponse>
{
	@Override
	public void onSuccess(List<RemoteResponse> result) {
		// finishAuthorization pairs responses and messages by index, so the two sizes must match.
		assert messages.size() == result.size();	
	
		remote.finishAuthorization(result, messages, callback);
	}
	@Override
	public void onFailure(Throwable t) {
		callback.onFailure(new Exception("Error while trying to check authorization of messages.\n  Error message: "+t.getMessage(), t));
	}
	final List messages;
	final ListCallback callback;
	final AuthorizingRemote remote;
	AuthorizingCallback(final AuthorizingRemote remote, final List messages, final ListCallback callback ) {
		super();
		this.remote = remote;
		this.messages = messages;
		this.callback = callback;
	}
}
