package sync.cache;

/**
 * Notified once an item of a CommitQueue has been completed.
 */
public interface CompletionCallback {

    public void onComplete();
}
