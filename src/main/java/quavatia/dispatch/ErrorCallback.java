/*
 * Reports an error to the original completion callback once shutdown ends. It reports the stored
 * error if shutdown completes, or the shutdown's own error if shutdown fails.
 */
package quavatia.dispatch;

import de.mxro.server.CompletionCallback;

class ErrorCallback
implements CompletionCallback
{
    final ForwardingCallback owner;
    final Throwable error;
    
    ErrorCallback(final ForwardingCallback owner, final Throwable error) {
        super();
        this.owner = owner;
        this.error = error;
    }
    
    @Override
    public void onComplete() {
        this.owner.callback.onError(this.error);
    }
    
    @Override
    public void onError(final Throwable error) {
        this.owner.callback.onError(error);
    }
}
