/*
 * Middle step of shutdown: once the remote has shut down, it closes the remote link with a
 * ClientShutdownAction. If the remote shutdown fails, the user's onFailure runs instead and the
 * link is not closed here.
 */
package quavatia.clientimpl;

import quavatia.client.WhenClientShutdown;
import one.utils.server.ShutdownCallback;

class ShutdownCallbackAdapter implements ShutdownCallback {

    final WhenClientShutdown whenShutdown;

    final NxClientImpl client;

    ShutdownCallbackAdapter(final NxClientImpl client, final WhenClientShutdown whenShutdown) {
        this.client = client;
        this.whenShutdown = whenShutdown;
    }

    @Override
    public void onShutdownComplete() {

        client.remoteLink.close(new ClientShutdownAction(this));

    }

    @Override
    public void onFailure(final Throwable component) {
        whenShutdown.onFailure(component);

    }

}
