package quavatia.util;

/**
 * A unit of work that a TaskQueue runs.
 */
public interface Task {

    /**
     * Runs the work of this task when its queue reaches it.
     */
    public void process();

}
