package quavatia.listeners;

/**
 * Callback with a step to run next, plus a failure path.
 */
public interface ThenCallback {
	public void thenDo();
	public void onFailure(Throwable t);
}
