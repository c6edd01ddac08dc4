/*
 * Final step of client shutdown, handed to remoteLink.close by ShutdownCallbackAdapter. Whether
 * closing the link succeeds or fails, it sets the client's closed flag and then runs the user's
 * WhenClientShutdown.thenDo.
 */
package quavatia.clientimpl;

import de.mxro.server.ShutdownHandler;

class ClientShutdownAction implements ShutdownHandler {

    final ShutdownCallbackAdapter shutdownCallback;

    ClientShutdownAction(final ShutdownCallbackAdapter shutdownCallback) {
        this.shutdownCallback = shutdownCallback;
    }

    @Override
    public void onSuccess() {
        // Sync work still pending at this point only prints a warning; the shutdown continues
        // regardless.
        if (shutdownCallback.client.synchronizer.getController()
                .hasPendingWork()) {
            System.err
                    .println("InternalClient: Warning: Pending synchronization processes while shutting down client! ["
                            + getClass() + "]");
        }

        shutdownCallback.client.closed = true;

        shutdownCallback.whenShutdown.thenDo();
    }

    @Override
    public void onFailure(final Throwable throwable) {
        shutdownCallback.client.closed = true;
        shutdownCallback.whenShutdown.thenDo();
    }
}
