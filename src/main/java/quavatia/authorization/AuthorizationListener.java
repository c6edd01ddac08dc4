package quavatia.authorization;

import nx.auth.v01.Token;

/**
 * Receives the result of matching a message's token against a node's tokens.
 */
public interface AuthorizationListener {

	public void onAuthorized();

	/**
	 * None of the node's tokens matched the message's token.
	 */
	public void onNoMatchingToken();

	/**
	 * The token matched, but grants only the given authorization.
	 */
	public void onInsufficientAuthorization(Token.Authorization insufficient);

}
