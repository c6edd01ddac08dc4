package nx.sync.grammars;

/**
 * Whether a synchronization changed the local node.
 */
public enum SynchronizationResult {
    CHANGED, UNCHANGED
}
