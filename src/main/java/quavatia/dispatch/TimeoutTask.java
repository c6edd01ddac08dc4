/*
 * Runs when a batch's timeout expires. Unless cancelled, it fails the batch's callback with the
 * prepared error and then rethrows that error, wrapped in a RuntimeException, from run.
 */
package quavatia.dispatch;

import quavatia.messages.PendingBatch;

class TimeoutTask implements Runnable
{
    final RequestTimeout owner;
    final PendingBatch request;
    final Throwable error;
    
    TimeoutTask(final RequestTimeout owner, final PendingBatch request, final Throwable error) {
        super();
        this.owner = owner;
        this.request = request;
        this.error = error;
    }
    
    @Override
    public void run() {
        if (!this.owner.cancelled) {
            this.request.callback.onFailure(this.error);
            throw new RuntimeException(this.error);
        }
    }
}
