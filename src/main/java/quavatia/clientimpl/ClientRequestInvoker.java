/*
 * CallbackInvoker behind NxClient.request: it routes the callback to NxClientImpl.requestCallback,
 * which issues request on the link wrapped in a SyncCallback.
 */
package quavatia.clientimpl;

import nx.remote.RemoteLink;
import one.async.joiner.LocalCallback;

class ClientRequestInvoker implements CallbackInvoker {

    final NxClientImpl client;

    ClientRequestInvoker(final NxClientImpl client) {
        this.client = client;
    }

    @Override
    public void invokeWithCallback(final LocalCallback<String> callback,
            final RemoteLink remoteLink) {

        client
                .requestCallback(callback, remoteLink);
    }
}
