package nx.remote;

/**
 * Told of the outcome of a flush; result describes the request that triggered it.
 */
public interface LocalCallback {

	public void onSent(Object result);

	public void onFailed(Object result, Throwable t);

	/**
	 * origin records where the request was issued.
	 */
	public void onFailedWithOrigin(Object result, Throwable t, Throwable origin);

}
