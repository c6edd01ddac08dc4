package quavatia.versioned;

import nx.sync.CompletionListener;
import nx.sync.SendListener;
import nx.sync.SyncController;

/**
 * SyncController that forwards each call to the worker currently held by the owning
 * VersionedNetworkSync's proxy. Completion listeners go to its operation dispatcher, pending work
 * is its hasOperation, send listeners become SentNotifier completions of synchronizeAndNotify, and
 * setEnabled toggles release. getWorker is looked up afresh on every call.
 */
class SyncWorkerAdapter implements SyncController {
	
	SyncWorkerAdapter(VersionedNetworkSync sync) {
		super();
		this.sync = sync;
	}

	final VersionedNetworkSync sync;

	@Override
	public void addCompletionListener(CompletionListener listener) {
		sync.workerProxy.getWorker().getOperationDispatcher().addCompletionListener(listener);
	}

	@Override
	public void removeCompletionListener(CompletionListener listener) {

		sync.workerProxy.getWorker().getOperationDispatcher().removeCompletionListener(listener);
	}

	@Override
	public boolean hasPendingWork() {

		return sync.workerProxy.getWorker().hasOperation();
	}

	@Override
	public void addSendListener(SendListener listener) {
		
		sync.workerProxy.getWorker().synchronizeAndNotify(new SentNotifier(this, listener));
		
	}

	@Override
	public void setEnabled(boolean on) {

		sync.workerProxy.getWorker().setReleaseEnabled(on);
		
	}
	
	
	
}
