/*
 * Shuts the ConcurrentRemote down before reporting to the wrapped completion callback, on both
 * paths. A normal finish passes that callback straight to the shutdown, while an error is carried
 * through the shutdown by an ErrorCallback.
 */
package quavatia.dispatch;

import quavatia.concurrency.Callback;
import de.mxro.server.CompletionCallback;

class ForwardingCallback
implements Callback
{
    final ConcurrentRemote owner;
    final CompletionCallback callback;
    
    ForwardingCallback(final ConcurrentRemote owner, final CompletionCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public void onComplete() {
        this.owner.shutdownThen(this.callback);
    }
    
    @Override
    public void onError(final Throwable error) {
        this.owner.shutdownThen(new ErrorCallback(this, error));
    }
}
