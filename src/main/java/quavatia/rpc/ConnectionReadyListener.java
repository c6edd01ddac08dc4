package quavatia.rpc;

/**
 * Told when the transport to an RPC URL is ready.
 */
public interface ConnectionReadyListener {

    /**
     * With the resolver from ConnectionFactory, this is called before resolve returns.
     */
    public void onReady(HttpTransport transport);

}
