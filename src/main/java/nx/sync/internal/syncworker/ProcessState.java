package nx.sync.internal.syncworker;

/**
 * State of one part of the sync process (commits sent, or changes to undo and redo).
 */
public interface ProcessState {
}
