/*
 * Listener for the read send started by a pending flush. Success needs no action; a failure goes
 * to the flusher's listener.
 */
package nx.remote.internal.wrapper;

import quavatia.listeners.SendListener;

class FlushAsyncCallback implements SendListener {

    final PendingFlusher owner;

    FlushAsyncCallback(PendingFlusher owner) {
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
