/*
 * Passes the executor's shutdown outcome to a completion callback. A finished shutdown completes
 * it, and a shutdown failure reports that exception as its error.
 */
package quavatia.dispatch;

import de.mxro.server.CompletionCallback;
import one.utils.concurrent.OneExecutor.WhenExecutorShutDown;

class ShutdownCallback
implements WhenExecutorShutDown
{
    final ConcurrentRemote owner;
    final CompletionCallback completion;
    
    ShutdownCallback(final ConcurrentRemote owner, final CompletionCallback completion) {
        super();
        this.owner = owner;
        this.completion = completion;
    }
    
    @Override
    public void thenDo() {
        this.completion.onComplete();
    }
    
    @Override
    public void onFailure(final Throwable exception) {
        this.completion.onError(exception);
    }
}
