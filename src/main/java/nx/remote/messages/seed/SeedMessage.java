package nx.remote.messages.seed;

import nx.remote.messages.RemoteMessage;

/**
 * Asks the seed service for a new seed.
 */
public interface SeedMessage extends RemoteMessage {

}
