/*
 * Control surface for a sync network: register completion and send listeners, ask whether work is
 * outstanding, and switch syncing on or off.
 */
package nx.sync;

public interface SyncController {
    void addCompletionListener(CompletionListener completionListener);
    void removeCompletionListener(CompletionListener completionListener);

    boolean hasPendingWork();

    void setEnabled(boolean enabled);
    void addSendListener(SendListener sendListener);
}
