package quavatia.dispatch;

import de.mxro.server.CompletionCallback;
import de.mxro.server.StopCallback;

/**
 * Reports the end of the scheduler and executor shutdown to the StopCallback given to stop.
 */
class StoppedCallback
implements CompletionCallback
{
    final StopCallback callback;
    
    StoppedCallback(final StopCallback callback) {
        super();
        this.callback = callback;
    }
    
    @Override
    public void onComplete() {
        // Completion becomes onStopped, and an error becomes onFailure of the StopCallback.
        this.callback.onStopped();
    }
    
    @Override
    public void onError(final Throwable error) {
        this.callback.onFailure(error);
    }
}
