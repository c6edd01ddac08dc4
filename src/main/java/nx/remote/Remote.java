package nx.remote;

import quavatia.util.TaskQueue;

import one.utils.server.ShutdownCallback;

/**
 * The runtime of a client: the context its tasks run in, and the guard that keeps client calls
 * and those tasks from running at the same time.
 */
public interface Remote {

	public TaskQueue getContext();

	/**
	 * Takes the guard for the calling thread; each enter is ended by one exit on the same thread.
	 */
	public void enter();

	/**
	 * Releases the guard taken by enter, on the same thread that entered.
	 */
	public void exit();

	/**
	 * True while no shutdown has begun and no task of the context is waiting or running.
	 */
	public boolean isReady();

	/**
	 * Makes isReady false from now on, but stops nothing and waits for no task.
	 */
	public void beginShutdown();

	/**
	 * Shuts the context down once no task of the context is waiting or running any more.
	 */
	public void shutdown(ShutdownCallback callback);

}
