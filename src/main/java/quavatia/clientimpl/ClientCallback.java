/*
 * Adapts the user's SendListener to the LocalCallback that NxClientImpl.dispatchCallback hands to
 * an invoker: success becomes onAllSuccessfullySentAndReceived, and failure goes to onFailure.
 */
package quavatia.clientimpl;

import quavatia.listeners.SendListener;
import one.async.joiner.LocalCallback;

class ClientCallback implements LocalCallback {

    final SendListener listener;

    final NxClientImpl client;

    ClientCallback(final NxClientImpl client, final SendListener listener) {
        super();
        this.client = client;
        this.listener = listener;
    }

    public void notifySuccess(final String result) {
        listener.onAllSuccessfullySentAndReceived();
    }

    @Override
    public void onFailure(final Throwable error) {
        listener.onFailure(error);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(final Object result) {
        // The cast expects a String; SyncCallback and RemoteSyncCallback supply an empty string,
        // and notifySuccess ignores its value anyway.
        notifySuccess((String) result);

    }

}
