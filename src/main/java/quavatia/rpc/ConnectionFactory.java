package quavatia.rpc;

import quavatia.cache.CacheConfig;
import one.utils.concurrent.Concurrency;

/**
 * What an RPC client needs to open connections: the concurrency the connections run on, the wire
 * serialization, how many connections it keeps, and where transports come from.
 */
public class ConnectionFactory {

    private final Concurrency concurrency;

    private final CacheConfig cacheConfig;

    private final int maxConnections;

    public Concurrency getConcurrency() {
        return concurrency;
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
        // A new resolver on every call. It ignores the URL and calls onReady before resolve
        // returns.
        return new TransportResolver() {
            @Override
            public void resolve(final String url, final ConnectionReadyListener listener) {
                // Each resolve makes a new transport, and every transport starts a worker thread
                // of its own.
                listener.onReady(new HttpTransport());
            }
        };
    }

    public ConnectionFactory(final Concurrency concurrency,
            final CacheConfig cacheConfig, final int maxConnections) {
        this.concurrency = concurrency;
        this.cacheConfig = cacheConfig;
        // Stored as given. This class does not check the range.
        this.maxConnections = maxConnections;
    }

}
