/*
 * Decides whether appending or inserting a node that AppendInsertAuthorizer could not place below
 * its destination may proceed, judged by the outcome of loading the node's own URI. If a value is
 * stored there, the request is authorized only when that value equals the node. If nothing is
 * stored, the message's token must pass AuthorizationChecks.checkRequiredToken for READWRITE,
 * answered through ImplicitPutAuthCallback. If loading is refused, only an empty node passes, and
 * load failures are forwarded.
 */
package quavatia.auth2;

import quavatia.auth.AuthorizationChecks;

import nx.auth.v01.Token;
import nx.core.Addressable;
import nx.core.CoreUtils;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;
import nx.remote.messages.auth.v01.NoAuthorizationForImplicitPut;
import nx.remote.messages.auth.v01.NodeToBeAppendedConflictedWithExistingNode;
import nx.server.auth.AuthorizationCallback;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;
import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.dsl.callbacks.results.WithUnauthorizedContext;
import one.core.dsl.callbacks.results.WithUndefinedContext;
import one.core.nodes.OneTypedReference;

class AppendConflictCheck extends When.Loaded {

	final AppendInsertAuthorizer owner;

	final CoreDsl dsl;

	final Addressable node;

	final AuthorizationCallback callback;
	final AuthorizedRemoteNetworkMessage message;

	AppendConflictCheck(final AppendInsertAuthorizer owner, final CoreDsl dsl,
			final Addressable node, final AuthorizationCallback callback, final AuthorizedRemoteNetworkMessage message) {
		super();
		this.owner = owner;
		this.dsl = dsl;
		this.node = node;
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void thenDo(final WithLoadResult<Object> result) {
		
		final OneTypedReference loaded = result.loadedNode();
		final OneClient client = result.client();

		// Any stored value that the node type's equals does not match is reported as a conflict
		// rather than overwritten.
		final Object stored = dsl.dereference(loaded).in(client);

		// checking for conflict
		if (stored.equals(node)) {
			// nodes are equal
			callback.onAuthorized();
			return;
		}

		callback.onUnauthorized(new NodeToBeAppendedConflictedWithExistingNode());
	}

	@Override
	public void onUndefined(WithUndefinedContext context) {

		final Token.Authorization requiredAuthorization = Token.Authorization.READWRITE;

		// Without a token parent no token can grant the implicit creation, so the request is
		// refused without checking the token.
		final boolean hasTokenParent = AuthorizationChecks.hasTokenParents(node);
		if (!hasTokenParent) {
			// cannot obtain authorization
			callback.onUnauthorized(new NoAuthorizationForImplicitPut());

		} else {

			AuthorizationChecks.checkRequiredToken(node, message.getToken(),
					requiredAuthorization, context.client(), new ImplicitPutAuthCallback(this));

		}

	}

	@Override
	public void onUnauthorized(final WithUnauthorizedContext context) {
		if (CoreUtils.isEmptyNode(node)) {
			// trying to insert or append an empty node
			callback.onAuthorized();
			return;
		}
		
		// The cast expects the load refusal to carry a RemoteInvalidAuthorizationCause; any other
		// cause type throws ClassCastException here.
		callback.onUnauthorized((RemoteInvalidAuthorizationCause) context.cause());
	}

	@Override
	public void onFailure(final Throwable cause) {
		callback.onFailure(cause);
	}

}
