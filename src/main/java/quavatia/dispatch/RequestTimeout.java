/*
 * Arms a 15-second timer for a pending batch and returns a task that cancels it. If the timer
 * fires first, TimeoutTask fails the batch with an error chained to the owner's creation trace.
 */
package quavatia.dispatch;

import quavatia.messages.PendingBatch;

class RequestTimeout
{
    /**
     * The field is volatile, so a cancel made on one thread is seen by the timer task on another.
     */
    volatile boolean cancelled;
    final ConcurrentRemote owner;
    
    RequestTimeout(final ConcurrentRemote owner) {
        super();
        this.owner = owner;
        this.cancelled = false;
    }
    
    public Runnable scheduleTimeout(final PendingBatch item) {
        final Exception error = new Exception("Server took longer than 15 s to answer request.\n  Request: [" + item + "].\n" + "\n" + " --- Appended in stack trace most recently requested message ---\n" + "", this.owner.creationTrace);
        this.owner.concurrency.newTimer().scheduleOnce(15000, new TimeoutTask(this, item, error));
        return new CancelTask(this);
    }
}
