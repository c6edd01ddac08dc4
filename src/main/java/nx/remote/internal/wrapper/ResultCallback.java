package nx.remote.internal.wrapper;

import quavatia.listeners.SendListener;
import nx.remote.LocalCallback;

/**
 * Adapts [[LocalCallback]] to a [[SendListener]].
 * On success [[LocalCallback.onSent(result)]] is called.
 * On failure the error is passed to [[LocalCallback.onFailed(result, ex)]],
 * or, if [[failure]] is not null, to [[LocalCallback.onFailedWithOrigin(result, ex, failure)]].
 */
final class ResultCallback implements SendListener {

    private final LocalCallback remote;
    private final Object result;
    /**
     * Set only when Dbg is active. It records where the request was issued and is passed along on
     * failure.
     */
    private final Throwable failure;

    @Override
    public void onAllSuccessfullySentAndReceived() {
        remote.onSent(result);
    }

    @Override
    public void onFailure(Throwable ex) {
        // Without an origin, the failure is reported through onFailed alone.
        if (failure == null)
            remote.onFailed(result, ex);
        else {
            remote.onFailedWithOrigin(result, ex, failure);
        }
    }

    public ResultCallback(Object result, LocalCallback remote, Throwable failure) {
        this.result = result;
        this.remote = remote;
        this.failure = failure;
    }

}
