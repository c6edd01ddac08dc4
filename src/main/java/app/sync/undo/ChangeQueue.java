package app.sync.undo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.sync.undo.entries.PendingVersion;
import app.sync.undo.entries.ReplayItem;
import app.sync.undo.entries.RevertItem;

/**
 * This class stores all changes in a simple list to prevent multiple objects
 * that point to identical stuff. This implementation competely handles list
 * operations to change the underlying structure. Getters return the actual list
 * as unmodifiable version, but everything else uses functional names to change
 * the state of the queue.
 * 
 * This class should contain as less logic as possible.
 */
public final class ChangeQueue {

	/**
	 * Entries are compared with equals through contains and remove; the same object may sit in
	 * both the unapplied and the applied list.
	 */
	private final List<PendingVersion> unappliedVersions;
	private final List<RevertItem> revertVersions;

	private final List<PendingVersion> appliedVersions;
	private final List<ReplayItem> replayVersions;

	public ChangeQueue() {
		this.unappliedVersions = new LinkedList<PendingVersion>();
		this.revertVersions = new LinkedList<RevertItem>();
		this.appliedVersions = new LinkedList<PendingVersion>();
		this.replayVersions = new LinkedList<ReplayItem>();
	}

	public List<PendingVersion> getPendingApplies() {
		return Collections.unmodifiableList(this.unappliedVersions);
	}

	public List<RevertItem> getPendingReverts() {
		return Collections.unmodifiableList(this.revertVersions);
	}

	public List<PendingVersion> getApplied() {
		return Collections.unmodifiableList(this.appliedVersions);
	}

	public List<ReplayItem> getPendingRedos() {
		return Collections.unmodifiableList(this.replayVersions);
	}

	public final void addPendingApply(final PendingVersion version) {
		assert !this.unappliedVersions.contains(version);
		this.unappliedVersions.add(version);
	}

	/**
	 * Removes the item from the apply lists before queuing it, so a single item is never both
	 * applied and reverted.
	 */
	public final void addPendingRevert(final RevertItem revert) {
		assert !this.revertVersions.contains(revert);

		if (this.unappliedVersions.contains(revert)) {
			this.unappliedVersions.remove(revert);
		}
		if (this.appliedVersions.contains(revert)) {
			this.appliedVersions.remove(revert);
		}

		this.revertVersions.add(revert);
	}

	public final void addPendingRedo(final ReplayItem replay) {
		assert !this.replayVersions.contains(replay);
		this.replayVersions.add(replay);
	}

	/**
	 * The item is kept in the unapplied list; it is only removed there when its redo completes.
	 */
	public final void markApplied(final PendingVersion apply) {
		assert this.unappliedVersions.contains(apply);
		this.appliedVersions.add(apply);
	}

	public final void completeRevert(final RevertItem revert) {
		assert this.revertVersions.contains(revert);
		this.revertVersions.remove(revert);
	}

	/**
	 * Requires the apply item to be in both the unapplied and the applied list, and removes it
	 * from both together with the replay.
	 */
	public final void completeRedo(final ReplayItem replay) {
		assert this.replayVersions.contains(replay);
		assert this.unappliedVersions.contains(replay.getApplyItem());
		assert this.appliedVersions.contains(replay.getApplyItem());

		this.replayVersions.remove(replay);
		this.unappliedVersions.remove(replay.getApplyItem());
		this.appliedVersions.remove(replay.getApplyItem());

		assert !this.replayVersions.contains(replay);
		assert !this.unappliedVersions.contains(replay.getApplyItem());
		assert !this.appliedVersions.contains(replay.getApplyItem());
	}
}
