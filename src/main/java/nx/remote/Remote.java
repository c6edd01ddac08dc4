package nx.remote;

import quavatia.util.TaskQueue;

import one.utils.server.ShutdownCallback;

/**
 * The runtime of a client: the context its tasks run in, and the count of operations in progress
 * that shutdown waits for.
 */
public interface Remote {

    public TaskQueue getContext();

    /**
     * Marks the start of an operation; each enter is ended by one exit.
     */
    public void enter();

    public void exit();

    /**
     * True while no shutdown has begun and no operation or task is in progress.
     */
    public boolean isReady();

    public void beginShutdown();

    /**
     * Shuts the context down once no operation or task is in progress any more.
     */
    public void shutdown(ShutdownCallback callback);

}
