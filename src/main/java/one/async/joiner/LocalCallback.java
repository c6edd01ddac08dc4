package one.async.joiner;

/**
 * Receives the result of one operation, or its failure.
 * 
 * @param <GOutput>
 *            Operation Output
 */
public interface LocalCallback<GOutput> {

	public void onSuccess(GOutput returnValue);

	public void onFailure(Throwable t);

}
