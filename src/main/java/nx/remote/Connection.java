package nx.remote;

/**
 * The raw connection to the server that a client is configured with.
 */
public interface Connection extends RemoteConnection {

}
