/*
 * Operation listener that waits for commit work to end; once the selector reports nothing pending,
 * it unsubscribes and starts a new round with the original callback.
 */
package nx.sync.internal.syncworker;

/* package */ class SyncRoundListener implements OperationListener {

    final SyncRoundCallback round;

    /* package */ SyncRoundListener(SyncRoundCallback round) {
        this.round = round;
    }

    @Override
    public void onOperationsCompleted() {
        if (!round.worker.selector.hasPendingOperation()) {
            // Unsubscribing before starting the new round keeps later notifications from starting
            // a second round.
            round.worker.operationDispatcher.removeOperationListener(this);

            round.worker.synchronizeAndNotify(round.releaseCallback);
        }
    }
}
