package quavatia.client;

public interface ServiceFactory {

    /**
     * Starts a service that synchronizes the node and its children to the given depth every
     * interval milliseconds.
     */
    public ServiceHandle createMonitor(int interval, String nodeUri, int depth,
            ShutdownListener whenShutdown);

    public void initialize();

    public void release();

}
