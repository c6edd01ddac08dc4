/*
 * Receives the outcome of a token lookup: the tokens found, or an error.
 */
package quavatia.auth;

import java.util.List;

import nx.auth.v01.Token;

interface TokenCallback {
	public void onTokens(final List<Token> tokens);
	
	public void onError(final Throwable error);
}
