package sync.cache;

/**
 * Notified once an item of a ReleaseQueue has been completed.
 */
public interface CompletionCallback {

    public void onComplete();
}
