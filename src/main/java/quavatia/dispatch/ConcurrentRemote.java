/*
 * Queues incoming message batches and hands them to a delegate endpoint, answering callers on a
 * separate executor with six threads. call refuses batches after stop or above 100 messages;
 * otherwise it offers a PendingBatch to a thread-safe queue and wakes the scheduler. dispatch
 * sends one batch and receives a Step that QueuedResponseCallback lets proceed once the batch is
 * answered. Stopping first stops a delegate that is itself a connection, then shuts down the
 * scheduler.
 */
package quavatia.dispatch;

import java.util.List;
import java.util.Queue;

import quavatia.concurrency.ConcurrentWorker;
import quavatia.messages.PendingBatch;

import de.mxro.server.CompletionCallback;
import de.mxro.server.StopCallback;

import nx.core.CoreUtils;
import nx.remote.RemoteConnection;
import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;
import one.utils.concurrent.Concurrency;
import one.utils.concurrent.OneExecutor;

/**
 * Receives calls, stores them up in a message queue and then sends
 * them to a parent endpoint.
 * 
 * Limits its connection to 6 parallel connections.
 **/
public class ConcurrentRemote implements RemoteConnection {

	@SuppressWarnings("unused")
	private final boolean debugMode = false;

	private final RemoteEndpoint delegate;

	final Queue<PendingBatch> pending;

	private final OneExecutor executor;

	void dispatch(final PendingBatch batch, final Step step) {

		// A timeout is scheduled only in debug mode; the returned Runnable cancels it, and it
		// stays null otherwise, which QueuedResponseCallback checks before running it.
		Runnable cancelTimeout;
		
		if (CoreUtils.isDebugMode()) {
			final RequestTimeout timeout = new RequestTimeout(this);
			cancelTimeout = timeout.scheduleTimeout(batch);
		} else {
			cancelTimeout = null;
		}
		
		final QueuedResponseCallback callback = new QueuedResponseCallback(this, batch, cancelTimeout, step);
		try {
			delegate.call(batch.messages, callback);
		} catch (final Throwable t) {
			// A throw inside the delegate fails this batch, which would otherwise never be answered.
			callback.onFailure(t);
		}

	}

	/**
	 * Only recorded in debug mode.
	 */
	Throwable creationTrace;

	@Override
	public void call(final List<RemoteMessage> message,
			final ListCallback<RemoteResponse> callback) {

		// After stop no batch is queued any more; the caller is failed at once.
		if (stopped) {
			callback.onFailure(new Exception(
					"Please try again later."));
			return;
		}

		// A batch of exactly 100 messages is still accepted; one of 101 is refused with a message
		// reporting the count.
		if (message.size() > 100) {
			callback.onFailure(new Exception(
					"Your batch request contains more than the maximum number of messages allowed by this server [100]. Please change your request so that your batch request stays within the allowed limit."
							+ "\n   Your sent messages: " + message.size()));
			return;
		}

		if (CoreUtils.isDebugMode()) {
			creationTrace = new Exception(message.toString());
		}

		final PendingBatch batch = new PendingBatch(message, callback);

		pending.offer(batch);

		// The batch is queued before wakeUp so the woken scheduler can find it.
		scheduler.wakeUp();
	}

	Concurrency concurrency;

	/**
	 * succeed only submits the delivery to the executor, so the Step proceeds without waiting for
	 * the caller's callback.
	 */
	void succeed(final PendingBatch batch, final List<RemoteResponse> m) {
		executor.execute(new SuccessDispatch(this, batch, m));
	}

	void fail(final PendingBatch batch, final Throwable error) {
		executor.execute(new FailureDispatch(this, batch, error));
	}

	private final ConcurrentWorker scheduler;

	private volatile boolean stopped;
	
	@Override
	public void stop(final StopCallback callback) {
		// Set before the delegate is asked to stop, so calls arriving meanwhile are refused;
		// volatile makes the flag visible to calling threads.
		stopped = true;
		
		if (delegate instanceof RemoteConnection) {
			((RemoteConnection) delegate).stop(new QueueStopCallback(this, callback));

		} else {
			finishStop(callback);
		}

	}

	final void finishStop(final StopCallback callback) {
		scheduleFinish(callback);
	}
	
	private void scheduleFinish(final StopCallback callback) {
		scheduler.shutdown(new ForwardingCallback(this, new StoppedCallback(callback)));
	}
	
	final void shutdownThen(final CompletionCallback callback) {
		executor.shutdown(new ShutdownCallback(this, callback));
	}

	public ConcurrentRemote(final RemoteEndpoint delegate,
			final Concurrency concurrency) {

		this.delegate = delegate;
		this.pending = concurrency.newCollection().newThreadSafeQueue(
				PendingBatch.class);

		// limiting to 6 parallel connections
		this.executor = concurrency.newExecutor().newParallelExecutor(6, this);

		this.concurrency = concurrency;
		
		this.stopped = false;
		
		// The scheduler runs on its own single-thread executor, apart from the six threads that
		// deliver responses.
		this.scheduler = new QueuedExecutor(this, concurrency.newExecutor()
				.newSingleThreadExecutor(this), concurrency);

		this.scheduler.setTimeout(60000L);
	}

}
