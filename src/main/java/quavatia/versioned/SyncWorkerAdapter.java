package quavatia.versioned;

import nx.sync.CompletionListener;
import nx.sync.SentListener;
import nx.sync.SyncController;

/**
 * Exposes the network's sync worker through the SyncController interface.
 */
class SyncWorkerAdapter implements SyncController {
	
	SyncWorkerAdapter(VersionedNetworkSync sync) {
		super();
		this.sync = sync;
	}

	final VersionedNetworkSync sync;

	@Override
	public void addCompletionListener(CompletionListener listener) {
		sync.workerProxy.getWorker().completionListeners().add(listener);
	}

	@Override
	public void removeCompletionListener(CompletionListener listener) {

		sync.workerProxy.getWorker().completionListeners().remove(listener);
	}

	@Override
	public boolean hasPendingWork() {

		// Pending work is the worker's busy state.
		return sync.workerProxy.getWorker().isBusy();
	}

	@Override
	public void addSendListener(SentListener listener) {
		
		// Listener is wrapped; removal must go through the worker, since no remove method exists
		// here.
		sync.workerProxy.getWorker().addSentCallback(new SentNotifier(this, listener));
		
	}

	@Override
	public void setEnabled(boolean on) {

		sync.workerProxy.getWorker().setEnabled(on);
		
	}
	
	
	
}
