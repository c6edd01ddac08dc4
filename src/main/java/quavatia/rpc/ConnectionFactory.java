package quavatia.rpc;

import quavatia.cache.CacheConfig;
import one.utils.concurrent.Concurrency;

/**
 * What an RPC client needs to open connections: the concurrency the connections run on, the wire
 * serialization, how many connections it keeps, and where transports come from.
 */
public class ConnectionFactory {

    private final Concurrency remoteFactory;

    private final CacheConfig cacheConfig;

    private final int maxConnections;

    public Concurrency getRemoteFactory() {
        return remoteFactory;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    /**
     * Every URL gets a transport of its own.
     */
    public TransportResolver getResolver() {
        return new TransportResolver() {
            @Override
            public void resolve(final String url, final ConnectionReadyListener listener) {
                listener.onReady(new HttpTransport());
            }
        };
    }

    public ConnectionFactory(final Concurrency remoteFactory,
            final CacheConfig cacheConfig, final int maxConnections) {
        this.remoteFactory = remoteFactory;
        this.cacheConfig = cacheConfig;
        this.maxConnections = maxConnections;
    }

}
