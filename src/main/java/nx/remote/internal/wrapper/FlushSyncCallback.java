/*
 * Listener for the write flush started by a pending flush. Success is ignored, and a failure is
 * passed to the owning flusher's listener.
 */
package nx.remote.internal.wrapper;

import quavatia.listeners.SendListener;

class FlushSyncCallback implements SendListener {

    final PendingFlusher owner;

    FlushSyncCallback(PendingFlusher owner) {
        this.owner = owner;
    }

    @Override
    public void onAllSuccessfullySentAndReceived() {
        // Ignore.
    }

    @Override
    public void onFailure(Throwable ex) {
        owner.callback.onFailure(ex);
    }

}
