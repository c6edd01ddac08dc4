/*
 * Pairs one outgoing authorized message with the callback that will receive its answer. Both are
 * fixed at construction and read back when a batch is sent and its responses are matched to
 * requests.
 */
package nx.remote.internal.wrapper;

import app.sync.callbacks.SyncCallback;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;

public class CacheItem {

    private final AuthorizedRemoteNetworkMessage message;
    private final SyncCallback callback;

    public AuthorizedRemoteNetworkMessage getMessage() {
        return message;
    }

    public SyncCallback getCallback() {
        return callback;
    }

    public CacheItem(AuthorizedRemoteNetworkMessage message, SyncCallback callback) {
        this.message = message;
        this.callback = callback;
    }

    @Override
    public String toString() {
        return "CacheItem [message=" + message + ", callback=" + callback + "]";
    }
}
