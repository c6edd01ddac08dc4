/*
 * Chooses which RemoteLink operation, request or reply, NxClientImpl.dispatchCallback runs with a
 * callback.
 */
package quavatia.clientimpl;

import nx.remote.RemoteLink;
import one.async.joiner.LocalCallback;

public interface CallbackInvoker {

    public void invokeWithCallback(LocalCallback<String> callback,
            RemoteLink link);

}
