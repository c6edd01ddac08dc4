package one.engine.nx.internal;

import java.util.ArrayList;
import java.util.List;

import one.core.domain.OneClient;

/**
 * The clients a dsl has registered, so that they can all be shut down.
 */
class ClientManager {

    /**
     * Set while all clients are shut down: the clients may then unregister while the list is read,
     * and a client which is no longer registered is passed over.
     */
    static boolean UNSAFE_UNREGISTER = false;

    private final List<OneClient> clients = new ArrayList<OneClient>();

    /**
     * A client is kept once, so registering it twice still needs only one unregister.
     */
    synchronized void register(OneClient client) {
        if (!clients.contains(client)) {
            clients.add(client);
        }
    }

    synchronized void unregister(OneClient client) {
        // Outside a shutdown of all clients, unregistering an unknown or already removed client
        // throws.
        if (!clients.remove(client) && !UNSAFE_UNREGISTER) {
            throw new IllegalStateException("Client to shut down is not registered [" + client + "].");
        }
    }

    /**
     * A copy, so shutdown can iterate while clients unregister.
     */
    synchronized List<OneClient> getClients() {
        return new ArrayList<OneClient>(clients);
    }
}
