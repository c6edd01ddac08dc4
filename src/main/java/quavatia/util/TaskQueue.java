package quavatia.util;

/**
 * Runs submitted tasks one after another, in the order they were submitted.
 */
public interface TaskQueue {

    /**
     * Queues the task to run after every task submitted before it.
     */
    public void submit(Task task);

}
