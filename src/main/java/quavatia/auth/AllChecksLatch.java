/*
 * Waits until the preload of every message's target node has reported, then starts the
 * authorization check of the messages at index zero. A latch failure goes straight to the list
 * callback.
 */
package quavatia.auth;

import java.util.List;

import one.async.joiner.CallbackLatch;
import one.async.joiner.ListCallback;
import one.async.joiner.ListCallbackJoiner;
import one.core.domain.OneClient;

class AllChecksLatch extends CallbackLatch
{
	@Override
	public void onFailed(Throwable t) {
		callback.onFailure(t);
	}
	
	@Override
	public void onCompleted() {
		// start checking all messages
		remote.checkMessageAt(messages, 0, client, joiner);
		return;
	}
	final ListCallback callback;
	final List messages;
	final OneClient client;
	final ListCallbackJoiner joiner;
	final AuthorizingRemote remote;
	AllChecksLatch(final AuthorizingRemote remote, final int count, final ListCallback callback, final List messages, final OneClient client, final ListCallbackJoiner joiner) {
		super(count);
		this.remote = remote;
		this.callback = callback;
		this.messages = messages;
		this.client = client;
		this.joiner = joiner;
	}
}
