package quavatia.clientimpl;

import nx.remote.RemoteLink;
import one.async.joiner.LocalCallback;

/**
 * Invoker that routes to reply on the link, so it is the reply counterpart of ClientRequestInvoker.
 */
class ClientReplyInvoker implements CallbackInvoker {

    final NxClientImpl client;

    ClientReplyInvoker(final NxClientImpl client) {
        // The client does the work. This invoker only chooses replyCallback as the method to call.
        this.client = client;
    }

    @Override
    public void invokeWithCallback(final LocalCallback<String> callback,
            final RemoteLink remoteLink) {
        // Results are delivered as a RemoteSyncCallback.
        client
                .replyCallback(callback, remoteLink);
    }
}
