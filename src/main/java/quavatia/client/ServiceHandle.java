/*
 * Handle from ServiceFactory.createMonitor to start, shut down and observe a service.
 */
package quavatia.client;

import one.utils.server.ShutdownCallback;

public interface ServiceHandle {

    public void addShutdownCallback(ShutdownCallback shutdownCallback);

    public void shutdown();

    public void start();

}
