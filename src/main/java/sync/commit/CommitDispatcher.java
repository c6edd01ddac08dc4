package sync.commit;

import java.util.List;

import app.commit.Callback;
import app.commit.CommitRequest;
import app.commit.CommitResponse;
import nx.sync.internal.syncworker.SyncCallbacks;
import nx.sync.internal.syncworker.SyncWorker;

/**
 * Use this class to perform outgoing commit tasks.
 */
public class CommitDispatcher
{


	private final SyncWorker syncWorker;

	private final CallbackFactory callbackFactory;
    
	private final ProcessView processState;

	final OperationTracker tracker;

	public CommitDispatcher(final SyncWorker syncWorker, final ProcessView state, final OperationTracker tracker)
	{
		this.syncWorker = syncWorker;
		this.callbackFactory = new CallbackFactory(syncWorker);
		this.processState = state;
		this.tracker = tracker;
	}

	/**
	 * Writes all pending operations to the server.
	 */
	public final void sendCommits()
	{
		final List<CommitRequest> pending = this.processState.getUnsentOps();
		// With nothing to send, no listener is registered either.
		if( pending.size() <= 0 ) {
			return;
		}
		
		assert pending.size() > 0;

		// Marking the requests in flight first removes them from the unsent list, so the same
		// requests cannot be sent twice by a nested call.
		this.tracker.markInFlight(pending);

		assert this.processState.getUnsentOps().size() == 0;

		for( final CommitRequest request : pending )
		{
			this.syncWorker
				.getSyncNetwork()
				.getConnector()
				.commit(
					request.getData(),
					this.createCallback(request)
				);
		}

		// Called after each non-empty dispatch; the connector keeps its one listener registered once.
		this.syncWorker.getSyncNetwork().getConnector().registerListener();
	}

	/**
	 * Executes all operations with a ready response and notifies the callback
	 * once all of them are done.
	 */
	public final void processResponses(final Callback callback)
	{
		final List<CommitResponse> responses = this.processState.getReadyResponses();
		for( final CommitResponse operation : responses )
		{
			// All responses are dropped from the tracker before any is executed, so
			// getReadyResponses is empty while they run.
			this.tracker.discard(operation);
		}

		assert this.processState.getReadyResponses().size() == 0;

		// A latch for no responses would complete in its constructor, before its callback is set.
		if( responses.size() == 0 )
		{
			callback.onSuccess();
			return;
		}

		// The latch fires its callback once all responses have reported back.
		final OperationLatch latch = new OperationLatch(this, responses.size(), callback);
		for( final CommitResponse operation : responses )
		{
			this.sendOperation(operation, new LatchedCallback(this, latch));
		}
	}

	/**
	 * Executes the specified operation on the syncWorker.
	 */
	public final void sendOperation(final CommitResponse operation, final Callback delegate)
	{
		// Failures are recorded by the forwarding callback, told to the commit callback and reported
		// onward as success.
		operation.execute(syncWorker, new ForwardingCallback(this, delegate, operation));
	}

    /* Creates the callback. */
	private final SyncCallbacks createCallback(final CommitRequest request){ return this.callbackFactory.create(request); }
}
