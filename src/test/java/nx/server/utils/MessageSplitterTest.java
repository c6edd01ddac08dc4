/*
 * Tests MessageSplitter.dispatch, which gets two lists of indexed messages, an endpoint for each
 * list and one callback for the combined answer. named builds an endpoint that answers at once,
 * tagging each payload with the endpoint's name, and each message's index is also its payload. The
 * order of the recorded strings therefore shows both which endpoint answered and where the answer
 * was placed. results is filled by the shared callback and read by the assertions. JUnit Jupiter
 * makes a fresh test instance for each test method, so results starts empty in each test.
 */
package nx.server.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v01.DummyMessageData;
import nx.remote.messages.v01.DummyResponseData;

import one.async.joiner.ListCallback;

class MessageSplitterTest {

	/** Answers every message with its payload prefixed by the endpoint's name. */
	static RemoteEndpoint named(final String name) {
		// The endpoint calls the callback before it returns, so everything dispatch reports has
		// arrived by the time dispatch returns.
		return (messages, callback) -> {
			final List<RemoteResponse> responses = new ArrayList<>();
			for (final RemoteMessage m : messages) {
				final DummyResponseData r = new DummyResponseData();
				// The name is joined to the message's index, so endpoint "a" answering message 3
				// gives "a3".
				r.payload = name + ((DummyMessageData) m).payload;
				responses.add(r);
			}
			callback.onSuccess(responses);
		};
	}

	/**
	 * The index serves both as the message's position in the batch and as its payload, so each
	 * answer shows which message it came from.
	 */
	static IndexedMessage message(final int index) {
		final DummyMessageData m = new DummyMessageData();
		m.payload = index;
		return new IndexedMessage(index, m);
	}

	final List<Object> results = new ArrayList<>();

	final ListCallback<RemoteResponse> callback = new ListCallback<RemoteResponse>() {
		@Override
		public void onSuccess(final List<RemoteResponse> responses) {
			for (final RemoteResponse r : responses) {
				results.add(((DummyResponseData) r).payload);
			}
		}

		@Override
		public void onFailure(final Throwable t) {
			// A failure is recorded as its message text, so a test can tell failures and answers
			// apart in the same list.
			results.add(t.getMessage());
		}
	};

	@Test
	void responsesReturnToThePositionsOfTheirMessages() {
		// "a" handles positions 1 and 3 and "b" handles 0 and 2. The callback must get b0, a1, b2,
		// a3, the answers put back in index order rather than grouped by endpoint.
		MessageSplitter.dispatch(Arrays.asList(message(1), message(3)), named("a"), Arrays.asList(message(0), message(2)),
				named("b"), callback);

		assertEquals(Arrays.asList("b0", "a1", "b2", "a3"), results);
	}

	@Test
	void aFailingEndpointFailsTheBatchOnce() {
		final RemoteEndpoint failing = (messages, cb) -> cb.onFailure(new Exception("down"));

		// Both endpoints fail with "down", but only one entry is expected, so the batch must
		// report its failure a single time.
		MessageSplitter.dispatch(Arrays.asList(message(0)), failing, Arrays.asList(message(1)), failing, callback);

		assertEquals(Arrays.asList("down"), results);
	}

}
