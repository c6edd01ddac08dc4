package common.listeners;

/**
 * An action run when its turn comes, told of failures that prevent it.
 */
public interface ActionListener {

	public void thenDo();

	/**
	 * Told the cause when a failure keeps the action from running.
	 */
	public void onFailure(Throwable t);

}
