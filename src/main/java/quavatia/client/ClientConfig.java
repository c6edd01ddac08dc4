/*
 * Supplies every setting that NxClientFactory.create and the NxClientImpl constructor read while
 * assembling a client.
 */
package quavatia.client;

import quavatia.listeners.Guarantee;
import nx.remote.Connection;
import one.utils.concurrent.Concurrency;

/**
 * Configuration used to create an NxClient.
 */
public interface ClientConfig {

    Connection getConnection();

    NodeSerializer getNodeSerializer();

    Guarantee getCached();

    public SynchronizedNetworkFactory getSynchronizedNetworkFactory();

    public Concurrency getConcurrencyEngine();

    /**
     * Only a value above zero adds a retry layer; zero or less leaves the connection unwrapped.
     */
    public int getNumberOfRetries();

    public SerializabilityTest getSerializabilityTest();
}
