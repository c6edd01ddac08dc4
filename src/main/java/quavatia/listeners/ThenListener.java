package quavatia.listeners;

/**
 * Listener with the same two methods as ThenCallback: a next step and a failure.
 */
public interface ThenListener {
	public void thenDo();
	public void onFailure(Throwable t);
}
