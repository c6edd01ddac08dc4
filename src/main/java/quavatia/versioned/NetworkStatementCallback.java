/*
 * Commit callback that VersionedNetworkSync.execute passes to the worker for statements whose
 * result is a DomainResult. A successful commit does nothing, while a failure or an authorization
 * refusal is rethrown as a RuntimeException on whatever thread reports it.
 */
package quavatia.versioned;

import nx.core.grammars.nx.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.sync.AuthorizationToken;
import nx.sync.grammars.CommitCallback;
import nx.versions.nodes.v01.ChainedVersionData;

class NetworkStatementCallback extends CommitCallback {

	final VersionedNetworkSync sync;
	final AbstractNetworkStatement statement;

	NetworkStatementCallback(final VersionedNetworkSync sync,
			final AbstractNetworkStatement statement) {
		this.sync = sync;
		this.statement = statement;
	}

	@Override
	public void onSuccessfullyCommitted(ChainedVersionData version,
			Reference<ChainedVersionData> versionRef) {
		
	}

	@Override
	public void onFailure(Throwable t) {
		// The original error is kept as the cause of the thrown exception.
		throw new RuntimeException(t);
	}

	@Override
	public void onUnauthorized(final AuthorizationToken token, final String message) {
		// The exception names the statement and the refusal message.
		throw new RuntimeException(
				"Background exception while committing [" + statement
						+ "]. Invalid authorization: [" + message + "]");
	}

}
