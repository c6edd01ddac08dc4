/*
 * Commit handler used after each authorizer call in AuthorizingRemote.checkAuthorizer; the commit
 * result and any commit failure are dropped.
 */
package quavatia.auth;

import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.results.WithCommittedResult;

class AuthorizationCommitIgnore extends When.Committed {
	@Override
	public void thenDo(WithCommittedResult result) {
		// ignore
	}
	
	@Override
	public void onFailure(Throwable t) {
		// ignore
	}
	
	
	final AuthorizingRemote remote;
	AuthorizationCommitIgnore(final AuthorizingRemote remote) {
		super();
		this.remote = remote;
	}
}
