/*
 * Splits one batch between two endpoints and joins their answers. dispatch allocates one slot per
 * message, each part's callback writes its responses into the slots named by their indices, and
 * when both parts are done the slots become one ordered list. A shared SplitJoin holds the slots,
 * the count of parts left and a failure flag, guarded by its own lock.
 */
package nx.server.utils;

import java.util.ArrayList;
import java.util.List;

import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

/**
 * Sends two parts of one batch to two endpoints and puts their responses back at the positions of
 * their messages.
 */
public class MessageSplitter {

	/**
	 * The indices of both parts together must be 0..n-1 for a batch of n messages. The callback
	 * hears once: with all n responses, or with the first failure.
	 */
	public static void dispatch(final List<IndexedMessage> firstMessages,
			final RemoteEndpoint first, final List<IndexedMessage> secondMessages,
			final RemoteEndpoint second, final ListCallback<RemoteResponse> callback) {

		// Example: parts with indices {0, 2} and {1} give three slots; slots 0 and 2 are filled
		// from first, slot 1 from second.
		final int size = firstMessages.size() + secondMessages.size();
		final RemoteResponse[] responses = new RemoteResponse[size];
		final SplitJoin join = new SplitJoin(responses, callback);

		join.send(firstMessages, first);
		join.send(secondMessages, second);
	}

	static final class SplitJoin {
		final RemoteResponse[] responses;
		final ListCallback<RemoteResponse> callback;
		int partsLeft = 2;
		boolean failed = false;

		SplitJoin(final RemoteResponse[] responses, final ListCallback<RemoteResponse> callback) {
			this.responses = responses;
			this.callback = callback;
		}

		void send(final List<IndexedMessage> part, final RemoteEndpoint endpoint) {
			// An empty part counts as done at once without calling its endpoint; with both parts
			// empty the callback gets an empty list.
			if (part.isEmpty()) {
				partDone();
				return;
			}
			final List<RemoteMessage> messages = new ArrayList<RemoteMessage>(part.size());
			for (final IndexedMessage m : part) {
				messages.add(m.message);
			}
			endpoint.call(messages, new PartCallback(this, part));
		}

		void partDone() {
			final boolean complete;
			synchronized (this) {
				// Only the part that finishes last sees zero and delivers, and the callback runs
				// outside the lock.
				partsLeft--;
				// After a failure the success path stays silent, so the callback never hears both.
				complete = partsLeft == 0 && !failed;
			}
			if (complete) {
				final List<RemoteResponse> result = new ArrayList<RemoteResponse>(responses.length);
				for (final RemoteResponse r : responses) {
					result.add(r);
				}
				callback.onSuccess(result);
			}
		}

		void fail(final Throwable t) {
			synchronized (this) {
				// Only the first failure reaches the callback; later ones are dropped.
				if (failed) {
					return;
				}
				failed = true;
			}
			callback.onFailure(t);
		}
	}

	static final class PartCallback implements ListCallback<RemoteResponse> {
		final SplitJoin join;
		final List<IndexedMessage> part;

		PartCallback(final SplitJoin join, final List<IndexedMessage> part) {
			this.join = join;
			this.part = part;
		}

		@Override
		public void onSuccess(final List<RemoteResponse> partResponses) {
			// Response i of this part goes to the slot of the part's message i, so the endpoint's
			// list must follow the order of the part's messages; the join's lock is the same one
			// partDone takes.
			synchronized (join) {
				for (int i = 0; i < part.size(); i++) {
					join.responses[part.get(i).index] = partResponses.get(i);
				}
			}
			join.partDone();
		}

		@Override
		public void onFailure(final Throwable t) {
			join.fail(t);
		}
	}

}
