package common.listeners;

/**
 * Told when something has finished, or why it could not.
 */
public interface FinishListener {

	public void thenDo();

	/**
	 * Told the cause when the work could not finish.
	 */
	public void onFailure(Throwable t);

}
