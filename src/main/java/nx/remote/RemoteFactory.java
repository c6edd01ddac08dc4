package nx.remote;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import quavatia.util.Task;
import quavatia.util.TaskQueue;

import one.utils.concurrent.Concurrency;
import one.utils.concurrent.OneExecutor;
import one.utils.concurrent.OneExecutor.WhenExecutorShutDown;
import one.utils.server.ShutdownCallback;

/**
 * Creates the runtime parts of a client.
 */
public class RemoteFactory {

	/**
	 * The remote's context runs its tasks one after another on a thread of the given concurrency.
	 */
	public static Remote createRemote(final Concurrency concurrency) {
		return new ClientRemote(concurrency.newExecutor().newSingleThreadExecutor("client-context"));
	}

	/**
	 * The dispatcher reports sends that failed without a caller waiting for them.
	 */
	public static Dispatcher createDispatcher() {
		return new Dispatcher() {
			// Successful sends are not reported.
			@Override
			public void onSent(final Object result) {
			}

			@Override
			public void onFailed(final Object result, final Throwable t) {
				System.err.println("Remote request failed: [" + result + "]: " + t);
			}

			@Override
			public void onFailedWithOrigin(final Object result, final Throwable t, final Throwable origin) {
				System.err.println("Remote request failed: [" + result + "]: " + t + ", issued at: " + origin);
			}
		};
	}

	/**
	 * enter and exit take and release one reentrant lock, and every task of the context runs
	 * holding it, so client calls and tasks never run at the same time. Shutdown waits for the
	 * submitted tasks.
	 */
	private static final class ClientRemote implements Remote, TaskQueue {

		private final OneExecutor executor;

		private final ReentrantLock lock = new ReentrantLock();

		/**
		 * Tasks submitted and not yet finished; read and written only under the monitor of this.
		 */
		private int inProgress;

		private boolean shuttingDown;

		/**
		 * Shutdown callbacks held until inProgress falls to 0.
		 */
		private final List<ShutdownCallback> waiting = new ArrayList<ShutdownCallback>();

		@Override
		public TaskQueue getContext() {
			return this;
		}

		@Override
		public void submit(final Task task) {
			synchronized (this) {
				// Counted before execute, so isReady and shutdown see the task as soon as it is
				// submitted, not only once it starts.
				inProgress++;
			}
			executor.execute(new Runnable() {
				@Override
				public void run() {
					enter();
					try {
						task.process();
					} finally {
						// The guard is released before finished, so a shutdown that finished
						// starts does not run holding it.
						exit();
						finished();
					}
				}
			});
		}

		@Override
		public void enter() {
			lock.lock();
		}

		@Override
		public void exit() {
			lock.unlock();
		}

		private void finished() {
			final List<ShutdownCallback> ready;
			synchronized (this) {
				inProgress--;
				// Only the last task to end, and only with a shutdown waiting, stops the executor.
				if (inProgress > 0 || waiting.isEmpty()) {
					return;
				}
				// Copied and cleared under the monitor and stopped outside it, so each waiting
				// callback fires once.
				ready = new ArrayList<ShutdownCallback>(waiting);
				waiting.clear();
			}
			stopExecutor(ready);
		}

		@Override
		public synchronized boolean isReady() {
			return !shuttingDown && inProgress == 0;
		}

		@Override
		public synchronized void beginShutdown() {
			shuttingDown = true;
		}

		@Override
		public void shutdown(final ShutdownCallback callback) {
			synchronized (this) {
				shuttingDown = true;
				// Tasks still pending: the task that finishes last fires this callback.
				if (inProgress > 0) {
					waiting.add(callback);
					return;
				}
			}
			final List<ShutdownCallback> ready = new ArrayList<ShutdownCallback>();
			ready.add(callback);
			stopExecutor(ready);
		}

		private void stopExecutor(final List<ShutdownCallback> callbacks) {
			executor.shutdown(new WhenExecutorShutDown() {
				@Override
				public void thenDo() {
					for (final ShutdownCallback c : callbacks) {
						c.onShutdownComplete();
					}
				}

				@Override
				public void onFailure(final Throwable t) {
					for (final ShutdownCallback c : callbacks) {
						c.onFailure(t);
					}
				}
			});
		}

		ClientRemote(final OneExecutor executor) {
			this.executor = executor;
		}

	}

}
