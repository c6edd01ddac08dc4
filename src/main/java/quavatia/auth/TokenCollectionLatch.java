package quavatia.auth;

import java.util.List;

import nx.auth.v01.Token;

import one.async.joiner.CallbackLatch;

/**
 * Successful if children were successfully dereferenced. Failed if dereferencing one of the
 * children failed.
 */
class TokenCollectionLatch extends CallbackLatch {
	
	final List<Token> tokens;
	final ChildTokenLoader parent;
	/**
	 * countLatches must equal the number of children; tokens is the list the child loads fill.
	 */
	TokenCollectionLatch(final ChildTokenLoader parent, final int countLatches, final List<Token> tokens) {
		super(countLatches);
		this.parent = parent;
		this.tokens = tokens;
	}
	
	@Override
	public void onFailed(Throwable reason) {
		parent.listener.onError(reason);
	}
	
	@Override
	public void onCompleted() {			
		// Hands over the same list the child loads appended to.
		parent.listener.onTokens(tokens);
	}
}
