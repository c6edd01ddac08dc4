package app.sync.undo;

import java.util.ArrayList;
import java.util.List;

import app.sync.undo.entries.PendingVersion;
import app.sync.undo.entries.ReplayItem;
import app.sync.undo.entries.RevertItem;
import common.base.ListViews;
import nx.sync.internal.syncworker.ProcessState;

/**
 * This class is immutable and provides access to the current state of the queue
 * and is used to find out about the current state of the queue.
 */
public final class QueueProcessState implements ProcessState {

	private final ChangeQueue queue;

	/**
	 * Returns the items that were added but not yet marked applied, as a fresh copy, so later
	 * queue changes do not show up in it.
	 */
	public final List<PendingVersion> getPendingApplies() {
		final List<PendingVersion> all = this.queue.getPendingApplies();
		final List<PendingVersion> applied = this.queue.getApplied();

		final List<PendingVersion> filtered = new ArrayList<PendingVersion>(all.size());
		filtered.addAll(all);
		filtered.removeAll(applied);

		return ListViews.view(filtered);
	}

	public final boolean hasRevert() {
		return this.getPendingApplies().size() > 0;
	}

	public final boolean hasPermanentRevert() {
		return this.getPendingReverts().size() > 0;
	}

	public final List<RevertItem> getPendingReverts() {
		return ListViews.toList(this.queue.getPendingReverts());
	}

	/**
	 * Returns either every applied item's replay or nothing at all, never just some of them.
	 */
	public final List<ReplayItem> getPendingRedos() {
		return this.filterRedoable(this.queue.getPendingRedos());
	}

	// Returns the replays of all applied versions, or nothing if any applied version has no replay yet.
	private final List<ReplayItem> filterRedoable(final List<ReplayItem> redos) {
		final List<ReplayItem> filtered = new ArrayList<ReplayItem>(redos.size());

		for (final PendingVersion applied : ListViews.view(this.queue.getApplied())) {
			boolean found = false;

			for (final ReplayItem replay : redos) {
				// Matching is by identity, so a replay only counts if it refers to the very
				// PendingVersion object that was applied.
				if (replay.getApplyItem() == applied) {
					filtered.add(replay);
					found = true;
					break;
				}
			}

			// A single applied version without a replay blocks the whole redo; for example, with
			// three applied and two replays, the result is empty.
			if (found == false) {
				return new ArrayList<ReplayItem>(0);
			}
		}

		return filtered;
	}

	public final boolean hasApply() {
		return this.getPendingRedos().size() > 0;
	}

	public QueueProcessState(final ChangeQueue queue) {
		this.queue = queue;
	}
}
