package quavatia.client;

public interface ServiceFactory {

    /**
     * Opens a service connection, retrying up to numberOfRetries times.
     */
    public ServiceHandle connect(int port, String host, int numberOfRetries,
            ShutdownListener whenShutdown);

    public void initialize();

    public void release();

}
