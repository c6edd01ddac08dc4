/*
 * Handles the reply of one URL for one message group. On success it feeds each response into the
 * shared joiner under its message; on failure it asks the router to send the same group to the
 * next URL of the route.
 */
package nx.rpcclienturlconnection.internal;

import java.util.List;

import nx.core.utils.ListMap;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;
import one.async.joiner.ListCallbackJoiner;

class FailoverCallback implements ListCallback<RemoteResponse> {

	final ListCallbackJoiner joiner;
	final List messages;
	final int index;
	final List urls;
	final ListMap map;
	final RPCMessageRouter router;

	FailoverCallback(final RPCMessageRouter router,
			final ListCallbackJoiner joiner, final List messages,
			final int index, final List urls, final ListMap map) {
		this.router = router;
		this.joiner = joiner;
		this.messages = messages;
		this.index = index;
		this.urls = urls;
		this.map = map;
	}

	@Override
	public void onSuccess(final List<RemoteResponse> result) {

		// Responses are matched to messages by position, so the reply list must be in the same
		// order as the group's messages.
		for (int i = 0; i < result.size(); i++) {
			this.joiner.createCallback(this.messages.get(i)).onSuccess(
					result.get(i));
		}
	}

	@Override
	public void onFailure(final Throwable reason) {

		assert this.messages.size() > 0;

		// With a two-URL route, a failure at index 0 retries at index 1. A failure there reaches
		// the end of the list, and the error is reported to the joiner under the group's first
		// message.
		if (this.index + 1 >= this.urls.size()) {

			// all URLs of the group have failed
			this.joiner.createCallback(
					this.messages.get(0)
					).onFailure(reason);

		} else {
			this.router.sendToGroup(this.map, this.urls, this.index + 1,
					this.joiner);
		}
	}
};
