package remote.keys;

/**
 * Gives the response to a message in the form the caller expects.
 */
public interface ResponseKeyer<M, R> {

	/**
	 * Called once for each message, with the response at the same position.
	 */
	public R key(M message, R response);

}
