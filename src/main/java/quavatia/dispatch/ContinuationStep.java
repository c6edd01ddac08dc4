/*
 * Finishes one dispatched batch by completing its continuation and then calling stepCompleted on
 * the executor.
 */
package quavatia.dispatch;

import quavatia.concurrency.Continuation;

class ContinuationStep implements Step
{
    final Continuation next;
    final QueuedExecutor owner;
    
    ContinuationStep(final QueuedExecutor owner, final Continuation next) {
        super();
        this.owner = owner;
        this.next = next;
    }
    
    @Override
    public void proceed() {
        this.next.done();
        this.owner.stepCompleted();
    }
}
