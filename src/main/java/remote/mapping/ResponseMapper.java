/*
 * Wraps a list callback so that successful responses are rewritten by the keyer before being
 * passed on, while failures pass unchanged.
 */
package remote.mapping;

import java.util.ArrayList;
import java.util.List;

import one.async.joiner.ListCallback;
import remote.keys.ResponseKeyer;

/**
 * Passes each response through the keyer together with the message it answers.
 */
public class ResponseMapper<M, R> {

	private final ResponseKeyer<M, R> keyer;

	public ResponseMapper(final ResponseKeyer<M, R> keyer) {
		this.keyer = keyer;
	}

	public ListCallback<R> createCallback(final List<M> messages, final ListCallback<R> callback) {
		return new ListCallback<R>() {

			@Override
			public void onSuccess(final List<R> responses) {
				final List<R> mapped = new ArrayList<R>(responses.size());
				// Pairs by index: responses must follow the order of messages and be no more than
				// them, or messages.get throws.
				for (int i = 0; i < responses.size(); i++) {
					mapped.add(keyer.key(messages.get(i), responses.get(i)));
				}
				callback.onSuccess(mapped);
			}

			@Override
			public void onFailure(final Throwable t) {
				callback.onFailure(t);
			}
		};
	}

}
