/*
 * Tests ListCallbackJoiner, which gathers one result per request into a single ListCallback, and
 * CallbackLatch, which counts registrations. Recorder keeps every success list and every failure,
 * so a test can check both what was reported and how often. The joiner cases cover completion out
 * of order with requests that are equal but distinct, a second failure after the first, and an
 * empty batch. The latch case mixes a success, two failures and a late success.
 */
package one.async.joiner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ListCallbackJoinerTest {

	static class Recorder implements ListCallback<String> {
		final List<List<String>> successes = new ArrayList<>();
		final List<Throwable> failures = new ArrayList<>();

		@Override
		public void onSuccess(final List<String> responses) {
			successes.add(responses);
		}

		@Override
		public void onFailure(final Throwable t) {
			failures.add(t);
		}
	}

	@Test
	void resultsAreJoinedInRequestOrderEvenForEqualRequests() {
		// new String makes two distinct objects that are equal, so results can only come back in
		// request order if createCallback tells the requests apart by something other than equals.
		final String first = new String("m");
		final String second = new String("m");
		final Recorder recorder = new Recorder();
		final ListCallbackJoiner<String, String> joiner = new ListCallbackJoiner<>(Arrays.asList(first, second), recorder);

		final LocalCallback<String> secondCallback = joiner.createCallback(second);
		final LocalCallback<String> firstCallback = joiner.createCallback(first);
		secondCallback.onSuccess("b");
		// Nothing is reported while one callback is still open, even though the second request
		// already answered.
		assertTrue(recorder.successes.isEmpty());
		firstCallback.onSuccess("a");

		// The single success list is ["a", "b"] in request order, although "b" arrived first.
		assertEquals(Arrays.asList(Arrays.asList("a", "b")), recorder.successes);
	}

	@Test
	void onlyTheFirstFailingOperationIsReported() {
		final Recorder recorder = new Recorder();
		final ListCallbackJoiner<String, String> joiner = new ListCallbackJoiner<>(Arrays.asList("a", "b"), recorder);

		final Exception first = new Exception("first");
		joiner.createCallback("a").onFailure(first);
		// The second failure arrives after the batch already failed and must not be reported
		// again.
		joiner.createCallback("b").onFailure(new Exception("second"));

		assertEquals(Arrays.asList(first), recorder.failures);
	}

	@Test
	void anEmptyBatchSucceedsAtOnce() {
		final Recorder recorder = new Recorder();
		// The constructor alone reports the result: with no requests there is nothing to wait for,
		// so one empty success list is delivered at once.
		new ListCallbackJoiner<String, String>(new ArrayList<String>(), recorder);
		assertEquals(1, recorder.successes.size());
		assertTrue(recorder.successes.get(0).isEmpty());
	}

	@Test
	void latchReportsCompletionOnceAndOnlyTheFirstFailure() {
		final List<Object> events = new ArrayList<>();
		// The latch expects two registrations. After the first failure it reports nothing more,
		// neither the second failure nor the completion that the second success would otherwise
		// bring.
		final CallbackLatch latch = new CallbackLatch(2) {
			@Override
			public void onCompleted() {
				events.add("completed");
			}

			@Override
			public void onFailed(final Throwable t) {
				events.add(t);
			}
		};
		latch.registerSuccess();
		final Exception first = new Exception("first");
		latch.registerFail(first);
		latch.registerFail(new Exception("second"));
		latch.registerSuccess();

		assertEquals(1, events.size());
		assertSame(first, events.get(0));
	}
}
