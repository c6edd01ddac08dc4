/*
 * Commit handler for the preload commit in AuthorizingRemote.checkAllMessages; the commit result
 * and any commit failure are discarded.
 */
package quavatia.auth;

import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.results.WithCommittedResult;

class TokenCommitIgnore extends When.Committed {
	@Override
	public void thenDo(WithCommittedResult result) {
		// ignore
	}
	
	@Override
	public void onFailure(Throwable t) {
		// ignore
	}
	
	final AuthorizingRemote remote;
	
	TokenCommitIgnore(final AuthorizingRemote remote) {
		super();
		this.remote = remote;
	}

}
