/*
 * Commit handler used by AuthorizationChecks.checkAuthorization; the commit result and any failure
 * are both discarded.
 */
package quavatia.auth;

import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.results.WithCommittedResult;

final class CommitIgnore extends When.Committed {
	@Override
	public void thenDo(WithCommittedResult result) {
		// ignore
	}

	@Override
	public void onFailure(Throwable t) {
		// ignore
	}
}
