package nx.sync;

/**
 * How a client version relates to the version on the server.
 */
public enum VersionConflictType {
    NO_CONFLICT, TOO_OLD_VERSION_ON_SERVER, WRONG_VERSION_ON_SERVER
}
