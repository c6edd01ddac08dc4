package one.utils.concurrent;

/**
 * Runs tasks on threads of its own until it is shut down.
 */
public interface OneExecutor {

	/**
	 * Told once the executor has shut down and its running tasks have ended, or why it could not.
	 */
	public interface WhenExecutorShutDown {

		public void thenDo();

		public void onFailure(Throwable t);

	}

	/**
	 * The task runs on one of the executor's threads, not the caller's.
	 */
	public void execute(Runnable runnable);

	/**
	 * Accepts no further tasks, lets the queued ones finish and then calls back from another
	 * thread.
	 */
	public void shutdown(WhenExecutorShutDown callback);

}
