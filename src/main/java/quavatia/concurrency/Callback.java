package quavatia.concurrency;

/**
 * Told when a worker has shut down, or why it could not.
 */
public interface Callback {

    public void onComplete();

    /**
     * Receives the failure that kept the worker from shutting down.
     */
    public void onError(Throwable error);

}
