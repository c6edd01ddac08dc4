/*
 * Continues the authorizer chain of AuthorizingRemote.checkAuthorizer for one message. Acceptance
 * moves on to the next authorizer, a refusal becomes the message's response, and a failure ends
 * the chain. The messages field holds the authorizer list, and index is the position of the
 * authorizer that just answered.
 */
package quavatia.auth;

import java.util.List;

import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;
import nx.server.auth.AuthorizationCallback;

import one.async.joiner.LocalCallback;
import one.core.domain.OneClient;

class NextAuthorizerCallback implements AuthorizationCallback
{
	@Override
	public void onAuthorized() {
		owner.checkAuthorizer(message, index + 1, messages, client, callback);
	}


	@Override
	public void onUnauthorized(final RemoteInvalidAuthorizationCause cause) {
		// A refusal is delivered through onSuccess as a response built from the cause, the target
		// URI, the token and the message. The batch therefore continues, and finishAuthorization
		// sorts this response with AuthChecks.isFailure.
		final UnauthorizedRequestResponseData resp = new UnauthorizedRequestResponseData();
		resp.cause = cause;
		resp.forUri = message.getReference().getURI();
		resp.token = message.getToken();
		resp.message = message;
		
		callback.onSuccess(resp);
	}
	
	@Override
	public void onFailure(final Throwable t) {
		this.callback.onFailure(t);
	}
	final AuthorizedRemoteNetworkMessage message;
	final int index;
	final List messages;
	final OneClient client;
	final LocalCallback callback;
	final AuthorizingRemote owner;
	NextAuthorizerCallback(final AuthorizingRemote owner, final AuthorizedRemoteNetworkMessage message, final int index, final List messages, final OneClient client, final LocalCallback callback) {
		super();
		this.owner = owner;
		this.message = message;
		this.index = index;
		this.messages = messages;
		this.client = client;
		this.callback = callback;
	}
}
