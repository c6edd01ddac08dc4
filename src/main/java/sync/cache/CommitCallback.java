package sync.cache;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.AuthorizationToken;
import nx.sync.internal.syncworker.SyncCallbacks;
import nx.versions.nodes.v01.ChainedVersionData;
import quavatia.remote.CommitListener;

/**
 * CommitCallback receives all events of a single commit and forwards them to
 * the {@link SyncCallbacks} passed by the {@link SyncConnector}.
 * <p>
 * Before forwarding, the commit is released from the commit counter of the
 * node version cache.
 */
class CommitCallback implements CommitListener {

	/** Contains the actual committed version. */
	private final ChainedVersionData version;

	/** Stores the {@link SyncCallbacks} which must be notified. */
	private final SyncCallbacks listener;

	/** Refers to the retry-count during validation error which should be used for a commit. */
	private final int retryCount;

	/**
	 * The retry count is only used on validation errors.
	 */
	public CommitCallback(SyncConnector owner, final ChainedVersionData version, final SyncCallbacks listener, int retryCount) {
		this.owner = owner;
		this.version = version;
		this.listener = listener;
		this.retryCount = retryCount;
	}

	/* Called when the version has been committed to the remote system. */
	@Override
	public void onCommitted(
			final Reference<ChainedVersionData> committedVersion,
			final int versionNumber, final Reference<ChainedVersionData> previousVersion)
	{
		// Every outcome releases the counter before forwarding, so the count is already correct
		// when the listener runs.
		this.composeCallback();
		this.listener.onVersionReceived(version, committedVersion, versionNumber, previousVersion);
	}

	@Override
	public void onFailure(final Throwable error) {
		this.composeCallback();
		this.listener.onError(error);
	}

	@Override
	public void onUnauthorized(AuthorizationToken token, String message)
	{
		this.composeCallback();
		this.listener.onUnauthorized(token, message);
	}

	@Override
	public void onInvalid(
			final ChainedVersionData invalidVersion,
			final ValidationMessage errorMessage) {
		this.composeCallback();

		// Retrying calls commitAttempt again, which increments the counter once more; the
		// decrement above balances the earlier attempt.
		if( this.retryCount > 0 ) {
			assert false : "Recommitting should be orchestrated by CommittProcess";
			// Retries the commit with one retry less.
			this.owner.commitAttempt(version, listener, this.retryCount - 1);
		}
		else {
			this.listener.onValidationError(invalidVersion, errorMessage);
		}
	}

	/** Called when the version is already known. */
	@Override
	public void onVersionAlreadyKnown() {

		// Unlock the cached node data.
		this.composeCallback();

		// The commit is reported as rejected although the server already knows the version.
		this.listener.onVersionRejected(version);
	}

	/* Called when the version conflicts with the server; the node is synchronized before it is committed again. */
	@Override
	public void onConflict() {
		this.composeCallback();
		this.listener.onVersionApplied(version);
	}

	/** The SyncConnector which sent the commit. */
	final SyncConnector	owner;

	/** Releases the commit from the commit counter. */
	private final void composeCallback() {
		// Must run exactly once per commit, or the node stays blocked or the counter assertion
		// fails.
		this.owner.syncWorker.getReleaseLock().getCommitCounter().decrementCommitCount(version.getHook().getURI());
	}
}
