package sync.cache;

/**
 * The QueuedItem represents an arbitrary queued element.
 */
public class QueuedItem {

    public final CompletionCallback callback;

    /**
     * The callback is invoked without a null check, so it must not be null.
     */
    public QueuedItem(CompletionCallback cb) {
        this.callback = cb;
    }
}
