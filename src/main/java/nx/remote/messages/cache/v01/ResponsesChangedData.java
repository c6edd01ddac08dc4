/*
 * Message carrying a list of new remote responses.
 */
package nx.remote.messages.cache.v01;

import java.util.List;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.cache.ResponsesChangedResponse;

@SuppressWarnings("deprecation")
public class ResponsesChangedData implements RemoteMessage,
		ResponsesChangedResponse {
	private static final long serialVersionUID = 1L;
	public List<RemoteResponse> newResponses;

	public ResponsesChangedData(List<RemoteResponse> newResponses) {

		this.newResponses = newResponses;
	}

	@Deprecated
	public ResponsesChangedData() {
		super();
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by a caller show up in this
	 * message; null if built with the deprecated constructor.
	 */
	@Override
	public List<RemoteResponse> getResponses() {
		return newResponses;
	}

	

}
