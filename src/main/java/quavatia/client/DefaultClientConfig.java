package quavatia.client;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import quavatia.cache.CacheFactory;
import quavatia.listeners.Guarantee;
import quavatia.rpc.ConnectionFactory;
import de.mxro.server.StopCallback;
import nx.remote.Connection;
import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.rpcclienturlconnection.internal.RPCMessageRouter;
import nx.rpcclienturlconnection.internal.RPCUrlRegistry;
import one.async.joiner.ListCallback;
import one.utils.concurrent.Concurrency;

/**
 * Client configuration that talks to the back end over HTTP, or in the same process over a given
 * connection. The back end URLs come from the system property quavatia.url (comma separated,
 * tried in this order), by default http://localhost:8080/.
 */
public class DefaultClientConfig implements ClientConfig {

    public static final String URL_PROPERTY = "quavatia.url";

    public static final String DEFAULT_URL = "http://localhost:8080/";

    private final Concurrency concurrency = new Concurrency();

    private final List<String> urls;

    private final Connection connection;

    public static List<String> urlsFromSetting() {
        // The value is split on commas with no trimming, so spaces stay part of a URL. Example:
        // "a,b" gives [a, b]. The returned list has a fixed size.
        return Arrays.asList(System.getProperty(URL_PROPERTY, DEFAULT_URL).split(","));
    }

    /**
     * A client stops its connection when it shuts down, so each client gets a router to the URLs
     * of its own; a given connection is shared.
     */
    @Override
    public Connection getConnection() {
        // A null urls means a connection was given. Otherwise every call makes a new router, with
        // a new cache from CacheFactory.create() and a connection factory limited to 16
        // connections.
        return urls == null ? connection : new RPCMessageRouter(RPCUrlRegistry.forUrls(urls),
                new ConnectionFactory(concurrency, CacheFactory.create(), 16));
    }

    @Override
    public NodeSerializer getNodeSerializer() {
        return NxClientFactory.NODE_SERIALIZER;
    }

    /**
     * Requests are sent as soon as they are made.
     */
    @Override
    public Guarantee getCached() {
        return Guarantee.NONE;
    }

    @Override
    public SynchronizedNetworkFactory getSynchronizedNetworkFactory() {
        return SynchronizedNetworkFactory.DEFAULT_FACTORY;
    }

    @Override
    public Concurrency getConcurrencyEngine() {
        return concurrency;
    }

    @Override
    public int getNumberOfRetries() {
        // The retry count is fixed here and is not read from a property.
        return 2;
    }

    /**
     * Values travel with Java serialization, so only serializable values can be stored.
     */
    @Override
    public SerializabilityTest getSerializabilityTest() {
        return new SerializabilityTest() {
            @Override
            public boolean test(final Object node) {
                // null is no instance of anything, so null values fail the test.
                return node instanceof Serializable;
            }
        };
    }

    public DefaultClientConfig() {
        // The property is read once, at construction, so later changes to it do not apply to this
        // config.
        this(urlsFromSetting());
    }

    public DefaultClientConfig(final List<String> urls) {
        // A null list leaves both fields null, and getConnection then returns null.
        this.urls = urls;
        this.connection = null;
    }

    /**
     * Messages go straight to the given connection, for example the back end's own chain.
     */
    public DefaultClientConfig(final RemoteConnection connection) {
        this.urls = null;
        // Wrapped so that only call and stop of the given connection are reachable through this
        // config.
        this.connection = new Connection() {
            @Override
            public void call(final List<RemoteMessage> messages,
                    final ListCallback<RemoteResponse> callback) {
                connection.call(messages, callback);
            }

            @Override
            public void stop(final StopCallback callback) {
                connection.stop(callback);
            }
        };
    }

}
