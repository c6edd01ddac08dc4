/*
 * Request-side SendListener that NxClientImpl.requestCallback gives to RemoteLink.request. Success
 * becomes onSuccess with an empty string, and failures pass to the wrapped LocalCallback.
 */
package quavatia.clientimpl;

import quavatia.listeners.SendListener;
import one.async.joiner.LocalCallback;

class SyncCallback implements SendListener {

    final LocalCallback callback;

    final NxClientImpl client;

    SyncCallback(final NxClientImpl client, final LocalCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onAllSuccessfullySentAndReceived() {
        callback.onSuccess("");
    }

    @Override
    public void onFailure(final Throwable error) {
        callback.onFailure(error);

    }

}
