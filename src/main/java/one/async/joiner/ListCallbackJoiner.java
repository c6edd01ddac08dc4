package one.async.joiner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import one.async.utils.IdentityArrayList;
import one.async.utils.OneAsyncUtils;

/**
 * For example: m operations should result in m results.
 * 
 * @param <GInput>
 *            Operation Input
 * @param <GOutput>
 *            Operation Output
 */
public class ListCallbackJoiner<GInput, GOutput> {

	final Map<Integer, GOutput> responseMap;
	final List<GInput> messages;
	final int expectedSize;

	final ListCallback<GOutput> callback;

	// only the first failure of the batch is reported
	boolean failureReported = false;

	/**
	 * @param message
	 *            used to correlate the returned value
	 */
	public LocalCallback<GOutput> createCallback(final GInput message) {
		// Each result is stored under its message's position in messages, so the final list
		// follows input order, not arrival order.
		return new LocalCallback<GOutput>() {

			@Override
			public void onSuccess(GOutput returnValue) {
				// Callbacks may arrive on any thread; the lock makes the put and the completeness
				// check one step.
				synchronized (responseMap) {
					responseMap.put(messages.indexOf(message), returnValue);
					// are we complete?
					if (OneAsyncUtils.isMapComplete(responseMap, expectedSize)) {
						List<GOutput> list = OneAsyncUtils.toOrderedList(responseMap);
						callback.onSuccess(list);
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {
				synchronized (responseMap) {
					if (failureReported) {
						return;
					} else {
						callback.onFailure(t);
						failureReported = true;
					}
				}
			}
		};
	}

	// guarantee correct sequence
	public ListCallbackJoiner(List<GInput> messages,
			ListCallback<GOutput> callback) {
		this.messages = new IdentityArrayList<GInput>(messages);
		this.responseMap = new HashMap<Integer, GOutput>();
		this.expectedSize = messages.size();
		this.callback = callback;

		// An empty input succeeds at once with an empty list, from the constructor.
		if (expectedSize == 0) {
			this.callback.onSuccess(new ArrayList<GOutput>(0));
		}
	}
}
