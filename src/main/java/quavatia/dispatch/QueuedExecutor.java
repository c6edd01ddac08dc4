/*
 * A worker that takes one pending batch from the owner's queue on each processing call and
 * dispatches it. It passes along a ContinuationStep whose proceed completes the continuation. An
 * empty queue completes the continuation at once.
 */
package quavatia.dispatch;

import quavatia.concurrency.ConcurrentWorker;
import quavatia.concurrency.Continuation;
import quavatia.messages.PendingBatch;
import one.utils.concurrent.Concurrency;
import one.utils.concurrent.OneExecutor;

class QueuedExecutor extends ConcurrentWorker
{
    final ConcurrentRemote owner;
    
    QueuedExecutor(final ConcurrentRemote owner, final OneExecutor controller, final Concurrency concurrency) {
        super(controller, concurrency);
        this.owner = owner;
    }
    
    @Override
    public void process(final Continuation callback) {
        this.runNext(callback);
    }
    
    private void runNext(final Continuation c) {
        final PendingBatch request = this.owner.pending.poll();
        if (request == null) {
            c.done();
            return;
        }
        this.owner.dispatch(request, new ContinuationStep(this, c));
    }
}
