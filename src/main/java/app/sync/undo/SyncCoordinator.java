/*
 * Moves queued versions through a revert and replay cycle on one shared ChangeQueue, reading
 * filtered views of it through QueueProcessState. revertCommits drains the worker's commit queue
 * into pending applies and redos, then reverts each pending version from the store and marks it
 * applied. applyCommits takes the redos once every applied version has one, clears them from the
 * queue, validates and re-executes each do statement on the sync network, and enqueues the new
 * versions for commit. revertCommitsPermanently clears pending reverts and reports each outcome to
 * its callback.
 */
package app.sync.undo;

import java.util.ArrayList;
import java.util.List;

import app.commit.CommitRequest;
import app.sync.undo.entries.PendingVersion;
import app.sync.undo.entries.ReplayItem;
import app.sync.undo.entries.RevertItem;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.internal.syncworker.ValidationResultProvider;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * The SyncCoordinator applies, reverts and re-applies the queued versions and
 * checks the state of the pending changes by issuing lots of assertions.
 */
public final class SyncCoordinator {

	private final SyncContext context;
	private final QueueProcessState processState;
	private final ChangeQueue queue;

	/**
	 * The process state and queue are read once here, so the context must set them before
	 * constructing the coordinator, as SyncContext does.
	 */
	public SyncCoordinator(SyncContext context) {
		this.context = context;
		this.processState = context.getProcessState();
		this.queue = context.getQueue();
	}

	public final void revertCommits() {
		// Draining empties the worker's commit queue; each request yields one PendingVersion and a
		// ReplayItem holding that same object, which filterRedoable later matches by identity.
		for (final CommitRequest request : this.context.getWorker().getCommitQueue().drain()) {
			final ChainedVersionData version = request.getData();
			final PendingVersion apply = new PendingVersion(version, request.getRequest());
			this.queue.addPendingApply(apply);
			this.queue.addPendingRedo(new ReplayItem(apply, version));
		}

		// Only pending applies not yet marked applied are reverted, so versions reverted in an
		// earlier call are skipped.
		final List<PendingVersion> pending = this.processState.getPendingApplies();

		assert pending.size() > 0;
		for (final PendingVersion item : pending) {
			final ValidationResultProvider result = this.removeFromStore(item.getVersion());
			assert result != null;

			// markApplied adds the version to the applied list without removing it from the
			// pending list, so it stays in both until completeRedo removes it.
			this.queue.markApplied(item);
		}
		assert this.processState.getPendingApplies().size() == 0;
	}

	private final ValidationResultProvider removeFromStore(final ChainedVersionData version) {
		final ValidationResultProvider result = this.context.getWorker().revertVersionChecked(version);
		assert result != null : "Version could not be removed from version store.\n  Version: [" + version + "]";
		return result;
	}

	public void revertCommitsPermanently() {
		// Entries are removed from the queue before any callback runs; the second loop iterates
		// the list read here.
		final List<RevertItem> reverts = this.processState.getPendingReverts();
		assert reverts.size() > 0;

		for (final RevertItem r : reverts) {
			this.queue.completeRevert(r);
		}

		assert reverts.size() > 0;

		for (final RevertItem item : reverts) {
			// The worker's revert result decides which callback method fires; for example, a
			// non-null result with a non-error message leads to onSuccess.
			final ValidationResultProvider result = this.context.getWorker().createRevertResult(item.getVersion());
			// A null result and an error result are both reported through onFailure, so each
			// callback gets exactly one answer.
			if (result == null) {
				item.getCallback().onFailure(
						new Exception("Version could not be removed from version store.\n  Version: [" + item.getVersion()
								+ "]"));
			} else if (ValidationMessages.isError(result.getValidationMessage())) {
				item.getCallback().onFailure(
						new Exception("Version could not be undone locally.\n  Validation error: ["
								+ result.getValidationMessage().describe(item.getVersion().getUndoStatement()) + "]" + "\n"
								+ "  Version to be reverted: " + item.getVersion()));
			} else {
				item.getCallback().onSuccess();
			}
		}
	}

	public final void applyCommits() {
		// The redo list is empty unless every applied version has a matching replay, so this
		// asserts that all reverted versions can be replayed.
		final List<ReplayItem> redos = this.processState.getPendingRedos();
		assert redos.size() > 0;

		for (final ReplayItem item : redos) {
			// completeRedo drops the replay and its PendingVersion from the pending and applied
			// lists, leaving no trace of this cycle in the queue.
			this.queue.completeRedo(item);
		}

		assert this.processState.getPendingRedos().size() == 0;

		assert redos.size() > 0;
		// Copy the list so as to not modify it during iteration.
		final List<ReplayItem> iteratedRedos = new ArrayList<ReplayItem>(redos);

		final List<RedoEntry> toStore = new ArrayList<RedoEntry>(redos.size());
		for (final ReplayItem replay : iteratedRedos) {
			final ChainedVersionData rawVersion = replay.getVersion();

			// The do statement is validated against the live network first; an error is reported
			// through the version's CommitCallback and that replay is skipped, never requeued.
			final ValidationMessage result = rawVersion.getDoStatement()
					.validate(this.context.getWorker().getSyncNetwork().getNetwork());

			if (ValidationMessages.isError(result)) {
				replay.getApplyItem().getGrammar().onImpossible(rawVersion, result);
				continue;
			}
			// The statement is run again on the local network, so the version it makes there now is
			// committed, not the replay's raw copy.
			final ChainedVersionData version = (ChainedVersionData) this.context.getWorker().getSyncNetwork()
					.getNetwork().execute(rawVersion.getDoStatement());
			assert version != null;

			toStore.add(new RedoEntry(version, replay));
		}

		// Enqueueing starts only after all replays have executed, and follows replay order.
		for (final RedoEntry redo : toStore) {
			// queue the version for commit again
			final CommitRequest request = new CommitRequest(redo.version, redo.replayItem.getApplyItem().getGrammar());
			this.context.getWorker().getCommitQueue().enqueue(request);
		}
	}
}
