/*
 * Echoes each message back: every DummyMessageData in the batch yields a DummyResponseData with
 * the same payload at the same position, and the whole list is returned synchronously through
 * onSuccess.
 */
package quavatia.dispatch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nx.remote.RemoteEndpoint;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v01.DummyMessageData;
import nx.remote.messages.v01.DummyResponseData;

import one.async.joiner.ListCallback;

public class DummyRemote implements RemoteEndpoint {

	@Override
	public void call(final List<RemoteMessage> message, final ListCallback<RemoteResponse> callback) {

		final List<RemoteResponse> result = new ArrayList<RemoteResponse>(
				message.size());

		for (final RemoteMessage m : message) {
			// Any other message type throws ClassCastException here, before the callback is
			// called.
			final DummyMessageData dummy = (DummyMessageData) m;
			final Serializable payload = dummy.payload;
			final DummyResponseData response = new DummyResponseData();
			response.payload = payload;
			result.add(response);
		}

		callback.onSuccess(result);

	}

}
