/*
 * Wraps the joiner callback for message i of a batch so that, once that message is answered or
 * fails, the outcome is passed on and SeedRequestHandler.handleFrom then starts message i + 1. A
 * batch therefore runs strictly in sequence, and a failure does not stop the rest.
 */
package quavatia.seedhandler;

import java.util.List;

import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallbackJoiner;
import one.async.joiner.LocalCallback;

class ChainedCallback implements LocalCallback {
	final LocalCallback callback;
	final int i;
	final List messages;
	final ListCallbackJoiner joiner;
	final SeedRequestHandler handler;
	
	ChainedCallback(
			SeedRequestHandler handler,
			LocalCallback callback,
			int i,
			List messages,
			ListCallbackJoiner joiner) {
		super();
		this.handler = handler;
		this.callback = callback;
		this.i = i;
		this.messages = messages;
		this.joiner = joiner;
	}

	public void onResponse(RemoteResponse response) {
		this.callback.onSuccess(response);
		// Passing on comes before advancing, so the joiner holds result i before request i + 1
		// starts.
		handler.handleFrom(this.i + 1, messages, joiner);
		
	}

	@Override
	public void onFailure(Throwable t) {
		this.callback.onFailure(t);
		handler.handleFrom(this.i + 1, messages, joiner);
	}

	@Override
	public void onSuccess(Object result) {

		this.onResponse((RemoteResponse) result);
	}
}
