package sync.commit;

import nx.sync.internal.syncworker.SyncWorker;

/**
 * Holds the state view, the tracker and the dispatcher of the commit process.
 */
public class DispatchContext
{
	private final ProcessView state;

	/**
	 * Created first, because both the view and the dispatcher share this one tracker.
	 */
	private final OperationTracker tracker = new OperationTracker();

	private final CommitDispatcher dispatcher;

	public ProcessView getState() { return this.state; }

	public OperationTracker getTracker() { return this.tracker; }

	public CommitDispatcher getDispatcher() { return this.dispatcher; }

	public DispatchContext(final SyncWorker syncWorker)
	{
		// The view must exist before the dispatcher, which reads from it.
		this.state = new ProcessView(this.tracker);
		this.dispatcher = new CommitDispatcher(syncWorker, this.state, this.tracker);
	}
}
