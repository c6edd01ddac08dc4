package sync.cache;

import nx.core.Addressable;
import nx.core.NodeReferences;
import nx.core.nodes.v01.Reference;
import nx.sync.internal.syncworker.SyncCallbacks;
import nx.sync.internal.syncworker.SyncWorker;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.InitialVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import quavatia.listeners.ListenerRegistry;
import quavatia.remote.RemoteConfig;
import quavatia.remote.ResolveCallback;
import app.sync.versions.VersionUtils;

/**
 * The SyncConnector wraps the connection to the server. It sends commits,
 * version queries and resolve requests and keeps the node version cache of the
 * {@link SyncWorker} up to date about pending commits and resolves.
 */
public class SyncConnector {

	/**
	 * Must not be null; every request goes through it.
	 */
	private final RemoteConfig connection;

	private final ListenerRegistry listenerRegistry;

	/** The one listener this connector registers, however often registerListener is called. */
	private final NoOpCallback sendListener = new NoOpCallback(this);

	/** Gives access to the node version cache. */
	final SyncWorker syncWorker;

	/**
	 * Instantiates a new SyncConnector. Note that after construction, this is
	 * immediately ready to be used.
	 *
	 * @param listenerRegistry
	 *            Is allowed to be <null>. In this case, no listener is
	 *            registered.
	 * @param syncWorker
	 * 	          Is the owning {@link SyncWorker}.
	 */
	public SyncConnector(final RemoteConfig connection, final ListenerRegistry listenerRegistry,
			final SyncWorker syncWorker) {
		assert connection != null : "Connection should not be <null>";
		assert syncWorker != null;

		this.connection = connection;
		this.listenerRegistry = listenerRegistry;
		this.syncWorker = syncWorker;
	}

	/**
	 * Commit a version to the server.
	 *
	 * @param version
	 * 		  Is the {@link ChainedVersionData} to be sent.
	 * @param reporter
	 * 		  Is a {@link SyncCallbacks} which receives all major status information during the commit.
	 */
	public void commit(final ChainedVersionData version, final SyncCallbacks reporter) {
		commitAttempt(version, reporter, 0);
	}

	/**
	 * Attempts to commit the specified version relative to the last known
	 * version of its target node, or to an undefined version if none is known.
	 *
	 * @param version
	 *            Is the {@link ChainedVersionData} to be sent.
	 * @param reporter
	 *            Is a {@link SyncCallbacks} which receives all major status
	 *            information during the commit.
	 * @param retry
	 *            Indicates how often a retry should be performed if validation
	 *            errors arise.
	 */
	final void commitAttempt(final ChainedVersionData version, final SyncCallbacks reporter, int retry) {

		final Addressable target = version.getHook();
		// May be null when no version of the target node has been cached yet.
		final ChainedVersionData lastKnownVersion = syncWorker.getReleaseLock().getVersion(version.getHook().getURI());
		// Read before incrementing, so the first commit for a node carries 0, and a second one
		// sent before the first is answered carries 1.
		final int commitCount = syncWorker.getReleaseLock().getCommitCounter().getCommitCount(target.getURI());

		// The relative version carries the number of commits still pending for this node.
		final RelativeVersionData relativeVersion;
		if (lastKnownVersion != null) {
			relativeVersion = new RelativeVersionData(NodeReferences.referenceOf(lastKnownVersion), commitCount);
		}
		else {
			// Without a cached version the commit is made relative to the undefined version of the
			// target node.
			relativeVersion = new RelativeVersionData(
				NodeReferences.referenceOf(VersionUtils.undefinedVersionFor(NodeReferences.referenceOf(version.getHook()))),
				commitCount
			);
		}

		// The commit counts as pending until its callback arrives.
		syncWorker.getReleaseLock().getCommitCounter().incrementCommitCount(target.getURI());

		// The CommitCallback decrements the counter again on every outcome, so each commit must
		// get its own callback.
		connection
			.commit(version, relativeVersion, new CommitCallback(this, version, reporter, retry));
	}

	/**
	 * Asks for the versions of a node which are newer than the last known one.
	 *
	 * @param target
	 *            Is the node whose versions are asked for.
	 * @param callbacks
	 *            Is the actual {@link FetchCallback} to be notified.
	 */
	public void fetchVersion(final Addressable target,
			final FetchCallback callbacks) {
		final ChainedVersionData lastKnownVersion;
		// A node marked unresolved also counts as having a version here, so its marker version is
		// sent as the base.
		if (syncWorker.getReleaseLock().hasVersion(target)) {
			lastKnownVersion = syncWorker.getReleaseLock().getVersion(target.getURI());
		}
		else {
			// An unknown node is queried from its initial version, so all its versions are
			// returned.
			lastKnownVersion = new InitialVersionData(NodeReferences.referenceOf(target));
		}
		this.connection
			.fetchVersions(target, NodeReferences.referenceOf(lastKnownVersion),
				new VersionListHandler(this, NodeReferences.referenceOf(target), callbacks));
	}

	/**
	 * Marks the target as resolving until ResolveHandler receives an answer; while marked, the
	 * node counts as blocked in the cache.
	 */
	public <GPType extends Addressable> void resolve(
			final Reference<GPType> target,
			final ResolveCallback<Addressable> resolveCallback) {
		// Only one resolve per node may be outstanding; beginResolve asserts the same.
		assert !this.syncWorker.getReleaseLock().isResolving(target) : "Resolve should not be called if cache has already submitted a resolving message.";

		this.syncWorker.getReleaseLock().beginResolve(target);
		connection
			.resolve(target, new ResolveHandler(this, target,
				resolveCallback));
	}

	/** Registers a listener at the listener registry, if there is one. */
	public void registerListener() {
		if (listenerRegistry == null) {
			return;
		}

		// Removed first, so repeated calls keep the listener registered once.
		listenerRegistry.removeSendListener(sendListener);
		listenerRegistry.addSendListener(sendListener);
	}
}
