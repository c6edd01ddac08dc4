package quavatia.versioned;

import nx.sync.SendListener;

import sync.cache.CompletionCallback;

/**
 * Adapts the nx.sync SendListener to the cache's CompletionCallback, forwarding completion as
 * onSent and using the listener's text for toString.
 */
class SentNotifier implements CompletionCallback {
	
	final SendListener listener;
	final SyncWorkerAdapter adapter;
	
	SentNotifier(SyncWorkerAdapter adapter, SendListener listener) {
		super();
		this.adapter = adapter;
		this.listener = listener;
	}

	@Override
	public void onComplete() {
		listener.onSent();		
	}
	
	@Override
	public String toString() {
		return this.listener.toString();
	}
}
