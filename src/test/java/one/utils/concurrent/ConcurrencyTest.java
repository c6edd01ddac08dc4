/*
 * Checks that shutting down a parallel executor with five queued tasks of about 20 ms each calls
 * back only once all five have run. The callback records the counter at that moment and releases a
 * latch, which the test waits on for up to five seconds.
 */
package one.utils.concurrent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class ConcurrencyTest {

	@Test
	void shutdownCallsBackAfterQueuedTasksRan() throws Exception {
		final OneExecutor executor = new Concurrency().newExecutor().newParallelExecutor(2, this);
		final AtomicInteger ran = new AtomicInteger();
		for (int i = 0; i < 5; i++) {
			executor.execute(() -> {
				sleep(20);
				ran.incrementAndGet();
			});
		}
		// Starts at -1 so that a failure callback, which never sets it, fails the assertion with
		// -1 rather than a plausible count.
		final AtomicInteger ranAtShutdown = new AtomicInteger(-1);
		final CountDownLatch done = new CountDownLatch(1);
		executor.shutdown(new OneExecutor.WhenExecutorShutDown() {

			@Override
			public void thenDo() {
				ranAtShutdown.set(ran.get());
				done.countDown();
			}

			@Override
			public void onFailure(final Throwable t) {
				// Releasing the latch on failure too lets the await return at once, and the
				// failure then shows up in the count check below.
				done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(5, ranAtShutdown.get());
	}

	private static void sleep(final long ms) {
		try {
			Thread.sleep(ms);
		} catch (final InterruptedException e) {
			// Restores the interrupt flag that the catch cleared; the task still goes on to
			// increment the counter.
			Thread.currentThread().interrupt();
		}
	}

}
