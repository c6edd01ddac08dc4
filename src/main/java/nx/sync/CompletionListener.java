/*
 * Callback told, with no arguments, that a synchronization has completed.
 */
package nx.sync;

public interface CompletionListener {
    void onSynchronizationCompleted();
}
