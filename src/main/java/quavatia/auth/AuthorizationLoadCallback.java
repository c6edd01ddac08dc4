/*
 * Handles the load of the node being authorized. A loaded node moves on to the token check in
 * AuthorizationChecks.checkFor. A missing node is decided by undefinedIsSuccess, and an
 * unauthorized or failed load goes to the callback as a failure. AuthorizationChecks.authorize
 * passes true for the flag while checkParents passes false, so a missing parent node is answered
 * with NoMatchingTokenFound.
 */
package quavatia.auth;

import java.util.ArrayList;

import nx.auth.v01.Token;
import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.server.auth.AuthorizationCallback;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.dsl.callbacks.results.WithUnauthorizedContext;
import one.core.dsl.callbacks.results.WithUndefinedContext;

final class AuthorizationLoadCallback extends When.Loaded {

	@Override
	public void thenDo(final WithLoadResult<Object> result) {
		final OneClient c = result.client();
		
		AuthorizationChecks.checkFor(identifier, authorization, c, callback, NodeReferences
				.reference(addressable));

	}
	
	@Override
	public void onUndefined(final WithUndefinedContext context) {
		// an undefined node counts as success only if requested
		
		
		if (undefinedIsSuccess) {
			callback.onAuthorized();
		} else {
			// The empty list means the report names no accepted token identifications.
			final ArrayList<String> identifications = new ArrayList<String>(0);
			callback.onUnauthorized(new NoMatchingTokenFound(identifications));
		}
		
	}
	
	@Override
	public void onUnauthorized(final WithUnauthorizedContext context) {
		// A refusal on the load itself is reported through onFailure, not through onUnauthorized.
		callback.onFailure(new Exception("No Invalid authorization should be reported. "));
	}
	
	@Override
	public void onFailure(Throwable t) {
		// The node address and the original message go into the text, and t is kept as the cause.
		callback.onFailure(new Exception ("Node could not be retrieved for authorization [" + addressable + "]. Exception: ["+t.getMessage() + "]", t));
	}
	
	final String identifier;
	
	final Token.Authorization authorization;
	final AuthorizationCallback callback;
	final Addressable addressable;
	final boolean undefinedIsSuccess;
	
	AuthorizationLoadCallback(final String identifier,
			final Token.Authorization authorization, final AuthorizationCallback callback,
			final Addressable node, final boolean undefinedIsSuccess) {
		super();
		this.identifier = identifier;
		this.authorization = authorization;
		this.callback = callback;
		this.addressable = node;
		this.undefinedIsSuccess = undefinedIsSuccess;
	}

}
