/*
 * Splits one batch between two endpoints by a predicate, tagging each message with its place in
 * the caller's batch before MessageSplitter dispatches both parts under the one callback. Stopping
 * runs in sequence, first and then second; an endpoint that is not a connection counts as stopped
 * at once.
 */
package quavatia.dispatch;

import java.util.ArrayList;
import java.util.List;

import de.mxro.server.StopCallback;

import nx.remote.RemoteConnection;
import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.server.utils.IndexedMessage;
import nx.server.utils.MessageSplitter;

import one.async.joiner.ListCallback;
import one.utils.OneUtilsCollections;

/**
 * Splits messages into different endpoint based on a predicate test.
 *
 */
public class FilteredRemote implements RemoteConnection {


	final private RemoteEndpoint first;
	final private RemoteEndpoint second;
	final private OneUtilsCollections.Predicate<RemoteMessage> predicate;

	@Override
	public void call(final List<RemoteMessage> message,
			final ListCallback<RemoteResponse> callback) {

		assert message != null : "Passed messages should never be <null>.";

		final List<IndexedMessage> other = new ArrayList<IndexedMessage>(
				message.size());
		final List<IndexedMessage> firstFiltered = new ArrayList<IndexedMessage>(
				message.size());

		
		// For an empty batch max is -1, so the loop does not run and both lists reach
		// MessageSplitter empty.
		final int max = message.size()-1;
		for (int i=0; i <= max; i++) {
			final RemoteMessage m = message.get(i);
			// The index records the message's place in the caller's batch: the third message keeps
			// index 2 whichever list it joins.
			final IndexedMessage indexed = new IndexedMessage(i, m);
			
			if (predicate.testElement(m)) {
				firstFiltered.add(indexed);
			} else {
				other.add(indexed);
			}
		}


		MessageSplitter.dispatch(other, first,
				firstFiltered, second,
				callback);

	}

	@Override
	public void stop(final StopCallback callback) {

		// second is stopped only after first reports onStopped; if first fails to stop, the
		// failure goes to the caller and second is left running.
		if (first instanceof RemoteConnection) {
			((RemoteConnection) first).stop(new ParentStopCallback(this, callback));
			
		} else {			
			stopSecond(callback);
		}

		
	}

	protected void stopSecond(final StopCallback callback) {
		if (second instanceof RemoteConnection) {
			((RemoteConnection) second).stop(callback);
			
		} else {
			callback.onStopped();
		}	
	}

	public FilteredRemote(final RemoteEndpoint first,
			final RemoteEndpoint second,
			final OneUtilsCollections.Predicate<RemoteMessage> predicate) {
		this.first  = first;
		this.second = second;
		this.predicate = predicate;
	}

}
