package quavatia.concurrency;

/**
 * Called by a worker's process step once that step has finished.
 */
public interface Continuation {

    /**
     * Call this once per step. Later calls for the same run are ignored.
     */
    public void done();

}
