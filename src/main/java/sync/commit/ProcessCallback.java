package sync.commit;

import app.commit.CommitRequest;
import app.commit.CommittedResponse;
import app.commit.FailureResponse;
import app.commit.ImpossibleResponse;
import app.commit.SyncResponse;
import app.commit.SynchronizeResponse;
import app.commit.UnauthorizedResponse;
import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.AuthorizationToken;
import nx.sync.internal.syncworker.SyncCallbacks;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Turns connector outcomes for one commit request into responses handed to the syncWorker.
 */
class ProcessCallback implements SyncCallbacks
{
	private final CommitRequest operation;

	final CallbackFactory factory;

	public ProcessCallback(final CallbackFactory factory, final CommitRequest operation)
	{
		this.factory = factory;
		this.operation = operation;
	}

	/* Hands the successful response to the syncWorker. */
	@Override
	public void onVersionReceived(
			final ChainedVersionData version,
			final Reference<ChainedVersionData> committedVersion,
			final int versionNumber,
			final Reference<ChainedVersionData> previousVersion)
	{
		// The cache entry for the committed subject is invalidated before the response is
		// handled; the committed response then puts the new version there.
		factory
			.syncWorker
			.getReleaseLock()
			.invalidate(NodeReferences.referenceOf(version.getHook()));
		
		factory.syncWorker.handleCommitResponse(new CommittedResponse(operation, version, committedVersion, versionNumber, previousVersion));
	}

	/* Hands the rejected response to the syncWorker. */
	@Override
	public void onVersionRejected(final ChainedVersion version)
	{
		// A version already known to the server is reported as a sync response.
		factory.syncWorker.handleCommitResponse(new SyncResponse(operation));
	}

	/* Hands the applied response to the syncWorker. */
	@Override
	public void onVersionApplied(final ChainedVersion version)
	{
		// An applied version is reported as a synchronize response.
		factory.syncWorker.handleCommitResponse(new SynchronizeResponse(operation));
	}

	/* Hands the specified failure to the syncWorker. */
	@Override
	public void onError(final Throwable error)
	{
		factory.syncWorker.handleCommitResponse(new FailureResponse(operation, error));
	}

	/* Hands the authorisation error response to the syncWorker. */
	@Override
	public void onUnauthorized(AuthorizationToken token, String message)
	{
		factory.syncWorker.handleCommitResponse(new UnauthorizedResponse(operation, token, message));
	}

	/* Hands the impossible request error to the syncWorker. */
	@Override
	public void onValidationError(final ChainedVersionData version, final ValidationMessage message)
	{
		// Only error-level validation messages are expected here.
		assert ValidationMessages.isError(message);
		factory.syncWorker.handleCommitResponse(new ImpossibleResponse(operation, version, message));
	}
}
