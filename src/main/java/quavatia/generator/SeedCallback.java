package quavatia.generator;

/**
 * Told the URI and secret of a newly made seed node, or why none could be made.
 */
public interface SeedCallback {

	/**
	 * Called only when a seed node was made. Otherwise onFailure is called.
	 */
	public void onSuccess(String seedNodeUri, String seedNodeSecret);

	public void onFailure(Throwable t);

}
