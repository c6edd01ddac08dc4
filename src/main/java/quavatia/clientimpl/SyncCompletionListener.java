/*
 * Retries client shutdown once synchronization completes, by calling
 * NxClientImpl.addShutdownAction again with the same WhenClientShutdown. That action therefore
 * runs only after the pending work has finished.
 */
package quavatia.clientimpl;

import quavatia.client.WhenClientShutdown;
import nx.sync.CompletionListener;

class SyncCompletionListener implements CompletionListener {

    final WhenClientShutdown whenShutdown;

    final NxClientImpl client;

    SyncCompletionListener(final NxClientImpl client,
            final WhenClientShutdown whenShutdown) {
        this.client = client;
        this.whenShutdown = whenShutdown;
    }

    @Override
    public void onSynchronizationCompleted() {
        client.addShutdownAction(whenShutdown);

    }

}
