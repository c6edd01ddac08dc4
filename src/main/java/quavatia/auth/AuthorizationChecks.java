package quavatia.auth;

import java.util.List;

import quavatia.utils.Uris;

import nx.auth.v01.Token;
import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.server.auth.AuthorizationCallback;
import nx.server.auth.AuthorizationPolicy;

import one.core.domain.OneClient;
import one.core.dsl.CoreDsl;

/**
 * Node authorizer that treats an undefined node as authorized.
 */
public class AuthorizationChecks implements AuthorizationPolicy
{
	public void authorize(final Addressable node, final String identifier, final Token.Authorization authorization, final OneClient c, final AuthorizationCallback listener) {
		
		// true here means a missing node counts as success.
		checkAuthorization(node, identifier, authorization, c, listener, true);
		
	}
	
	/**
	 * Loads the node first, and checks its tokens only if the node exists. successIfNoTokenFound
	 * decides how an undefined node is treated.
	 */
	public static void checkAuthorization (final Addressable node, final String identifier, final Token.Authorization authorization, final OneClient c, final AuthorizationCallback listener, final boolean successIfNoTokenFound) {
		final CoreDsl dsl = c.one();
		dsl.load(node).in(c).and(new AuthorizationLoadCallback(identifier, authorization, listener, node, successIfNoTokenFound));
				
		// Commit is needed to run the queued load. Its outcome is ignored.
		dsl.commit(c).and(new CommitIgnore());

	}

	/**
	 * 
	 * Load all tokens that might be linked to the target node and check if one of 
	 * them permits authorizing the action.
	 */
	public static final void checkFor(final String identifier,
			final Token.Authorization authorization, final OneClient c,
			final AuthorizationCallback callback, final Addressable target) {

		loadTokens(target, c, new TokenListCallback(target, callback, identifier,
				authorization, c));

	}

		
	/**
	 * Caller must ensure the URI has parents. Asserts are the only guard here.
	 */
	public static final void checkRequiredToken(final Addressable node, final String identifier, final Token.Authorization authorization, final OneClient c, final AuthorizationCallback callback) {
		assert hasTokenParents(node);	
		
		final List<String> parents = Uris.getParents(node.getURI());
		
		// With asserts disabled this handles a node that has no parents.
		if (parents.size() == 0) {
			// node has no parents
			callback.onAuthorized();
			return;
		}
		
		
		
		checkParents(node, identifier, authorization, c, callback, parents);
	}
	
	/**
	 * Only the last parent URI is checked. A missing parent node counts as unauthorized, because
	 * of the false argument.
	 */
	public static final void checkParents(final Addressable node,
			final String identifier, final Token.Authorization authorization,
			final OneClient c, final AuthorizationCallback callback,
			final List<String> parents) {
		
		// check against the last of the parents
		checkAuthorization(NodeReferences.reference(parents.get(parents.size()-1)), identifier, authorization, c, new DelegatingAuthCallback(
				callback), false);
		
	}
	
	/**
	 * Checks whether the URI of the node has any parents.
	 * 
	 * @param node
	 * @return {@code true} if the URI of the node has parents.
	 */
	public static final boolean hasTokenParents(final Addressable node) {
		// True only when Uris.getParents returns at least one URI.
		return Uris.getParents(node.getURI()).size() > 0;
	}
	

	/**
	 * 
	 * Load all tokens that might be linked to the target node and pass them to the callback.
	 */
	public static final void loadTokens(final Addressable target,
			final OneClient c, final TokenCallback tokenCallback) {
		final CoreDsl dsl = c.one();
		// Loading by URI reference lets the tokens callback find any linked tokens.
		dsl.load(dsl.reference(target.getURI())).in(c).and(
				new ChildTokenLoader(dsl, tokenCallback, target));
	}
}
