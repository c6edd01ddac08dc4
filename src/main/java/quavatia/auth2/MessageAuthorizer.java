/*
 * Maps each message kind to the access level its token must hold and leaves the decision for the
 * message's reference to the AuthorizationPolicy. Commits and posts need WRITEONLY, pulls and
 * resolves need READONLY, and clearing versions needs READWRITE.
 */
package quavatia.auth2;

import nx.auth.v01.Token;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.CommitMessage;
import nx.remote.messages.v01.ClearVersionsMessageData;
import nx.remote.messages.v01.PostMessage;
import nx.remote.messages.v01.PullVersionsMessageData;
import nx.remote.messages.v01.ResolveMessageData;
import nx.server.auth.AuthorizationCallback;
import nx.server.auth.AuthorizationPolicy;
import nx.server.auth.Authorizer;

import one.core.domain.OneClient;

public class MessageAuthorizer implements Authorizer {

	private final AuthorizationPolicy policy;
	
	@Override
	public void authorize(
			final AuthorizedRemoteNetworkMessage message,
			final OneClient client, final AuthorizationCallback callback) {
		
			final String token = message.getToken();
			final Token.Authorization requiredAuthorization;
			
			if (message instanceof CommitMessage ) {
				requiredAuthorization = Token.Authorization.WRITEONLY;
			} else if (message instanceof PullVersionsMessageData ) {
				requiredAuthorization = Token.Authorization.READONLY;
			} else if (message instanceof ResolveMessageData ) {
				requiredAuthorization = Token.Authorization.READONLY;
			} else if (message instanceof PostMessage ) {
				requiredAuthorization = Token.Authorization.WRITEONLY;
			} else if( message instanceof ClearVersionsMessageData) {
				requiredAuthorization = Token.Authorization.READWRITE;
			} else {
				// Any other message type throws at once, so the policy is not asked, the callback
				// is never called and the caller receives the exception.
				throw new IllegalStateException(
						"Cannot determine requested authorization type for message [" + message + "]");
			}
			
			// The instanceof tests run in order, so a message implementing several of these types
			// gets the level of the first one that matches.
			policy.authorize(message.getReference(), token, requiredAuthorization, client, callback);
	}

	public MessageAuthorizer(final AuthorizationPolicy policy) {
		super();
		this.policy = policy;
	}

}
