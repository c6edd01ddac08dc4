package one.async.joiner;

import java.util.List;

/**
 * Receives the results of a batch of operations, in the order of the requests, or the first failure.
 * 
 * @param <GOutput>
 *            Operation Output
 */
public interface ListCallback<GOutput> {

	public void onSuccess(List<GOutput> responses);

	public void onFailure(Throwable t);

}
