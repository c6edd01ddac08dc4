package app.sync.undo;

import nx.sync.internal.syncworker.SyncWorker;

/**
 * This is the context in that the commit worker undos and redos it's changes.
 * 
 * It keeps knowledge about the queue, the queue state, a coordinator and the
 * current worker to modify.
 */
public final class SyncContext {
	/**
	 * All four objects are created once in the constructor and shared by everything that is given
	 * this context.
	 */
	private final ChangeQueue queue;
	private final QueueProcessState processState;
	private final SyncCoordinator coordinator;

	private final SyncWorker worker;

	public final ChangeQueue getQueue() {
		return this.queue;
	}

	public final QueueProcessState getProcessState() {
		return this.processState;
	}

	public final SyncCoordinator getCoordinator() {
		return this.coordinator;
	}

	public final SyncWorker getWorker() {
		return this.worker;
	}

	public SyncContext(final SyncWorker worker) {
		this.worker = worker;

		this.queue = new ChangeQueue();
		this.processState = new QueueProcessState(this.queue);
		// This runs last, because the coordinator reads the queue and the process state from the
		// context while it is being constructed.
		this.coordinator = new SyncCoordinator(this);
	}
}
