/*
 * SyncConnector registers one instance as its send listener; both send notifications are ignored,
 * and owner is only stored.
 */
package sync.cache;

import quavatia.listeners.SendListener;

class NoOpCallback implements SendListener {

	final SyncConnector	owner;

	NoOpCallback(final SyncConnector owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(final Throwable error) {
	}

	@Override
	public void onAllSuccessfullySentAndReceived() {
	}
}
