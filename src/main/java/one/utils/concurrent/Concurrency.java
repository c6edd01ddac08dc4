/*
 * Hands out small factories for thread-safe queues, fixed-size or single-thread executors, and
 * one-shot timers. The factories are inner classes, so every timer factory of one Concurrency
 * schedules on the same scheduler, which is created on first use. Executors and the scheduler get
 * their threads from threadsNamedFor, which numbers them per owner and marks them daemon.
 * Executors come wrapped as OneExecutor, whose shutdown waits on a separate thread and then
 * reports through a callback.
 */
package one.utils.concurrent;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes thread-safe collections, executors and timers, all on java.util.concurrent. Threads are
 * daemon threads, so they do not keep the JVM alive.
 */
public class Concurrency {

	public class CollectionFactory {

		public <T> Queue<T> newThreadSafeQueue(final Class<T> itemType) {
			return new ConcurrentLinkedQueue<T>();
		}

	}

	public class ExecutorFactory {

		public OneExecutor newParallelExecutor(final int threads, final Object owner) {
			return new ServiceExecutor(Executors.newFixedThreadPool(threads, threadsNamedFor(owner)));
		}

		public OneExecutor newSingleThreadExecutor(final Object owner) {
			return new ServiceExecutor(Executors.newSingleThreadExecutor(threadsNamedFor(owner)));
		}

	}

	public class TimerFactory {

		/**
		 * Runs the task once, after the given number of milliseconds.
		 */
		public void scheduleOnce(final long delayMs, final Runnable task) {
			// All timer tasks share one scheduler thread, so a slow task delays the ones due after
			// it.
			timer().schedule(task, delayMs, TimeUnit.MILLISECONDS);
		}

	}

	private ScheduledExecutorService timer;

	public CollectionFactory newCollection() {
		return new CollectionFactory();
	}

	public ExecutorFactory newExecutor() {
		return new ExecutorFactory();
	}

	public TimerFactory newTimer() {
		return new TimerFactory();
	}

	/**
	 * Synchronized so that concurrent first calls still create only one scheduler.
	 */
	private synchronized ScheduledExecutorService timer() {
		if (timer == null) {
			timer = Executors.newSingleThreadScheduledExecutor(threadsNamedFor("timer"));
		}
		return timer;
	}

	private static ThreadFactory threadsNamedFor(final Object owner) {
		// A String owner names the threads directly, and any other object names them by its
		// class's simple name. A null owner throws NullPointerException. For the owner "timer" the
		// threads are timer-1, timer-2 and so on.
		final String name = (owner instanceof String ? owner : owner.getClass().getSimpleName()) + "-";
		final AtomicInteger count = new AtomicInteger();
		return runnable -> {
			final Thread thread = new Thread(runnable, name + count.incrementAndGet());
			thread.setDaemon(true);
			return thread;
		};
	}

	private static class ServiceExecutor implements OneExecutor {

		private final ExecutorService service;

		ServiceExecutor(final ExecutorService service) {
			this.service = service;
		}

		@Override
		public void execute(final Runnable runnable) {
			service.execute(runnable);
		}

		@Override
		public void shutdown(final WhenExecutorShutDown callback) {
			service.shutdown();
			// Waiting happens on a thread of its own, so a task of this executor may shut it down.
			final Thread waiter = new Thread(() -> {
				try {
					// Polls once per second until every queued and running task has ended; an
					// interrupt lands in the catch and is reported through onFailure.
					while (!service.awaitTermination(1, TimeUnit.SECONDS)) {
						// still running tasks
					}
				} catch (final Throwable t) {
					callback.onFailure(t);
					return;
				}
				callback.thenDo();
			}, "executor-shutdown");
			waiter.setDaemon(true);
			waiter.start();
		}

	}

}
