/*
 * Marks its RequestTimeout as cancelled, so the pending timeout task does nothing when it fires.
 */
package quavatia.dispatch;

class CancelTask implements Runnable
{
    final RequestTimeout owner;
    
    CancelTask(final RequestTimeout owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.cancelled = true;
    }
}
