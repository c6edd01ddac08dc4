package quavatia.rpc;

/**
 * Provides the transport for an RPC URL.
 */
public interface TransportResolver {

    /**
     * The resolver in ConnectionFactory calls the listener before this returns.
     */
    public void resolve(String url, ConnectionReadyListener listener);

}
