package nx.server.auth;

import nx.auth.v01.Token;
import nx.core.Addressable;

import one.core.domain.OneClient;

/**
 * Decides whether a token grants the given authorization on a node.
 */
public interface AuthorizationPolicy {

	/**
	 * The answer comes through the callback, so it may arrive after this returns.
	 */
	public void authorize(Addressable node, String identifier, Token.Authorization authorization, OneClient client,
			AuthorizationCallback callback);

}
