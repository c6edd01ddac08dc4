package nx.remote;

/**
 * The session of a client with the server.
 */
public interface RemoteSession extends RemoteEndpoint {

}
