/*
 * A serializable answer, without fields, telling the client that the responses it holds are still
 * current.
 */
package nx.remote.messages.cache.v01;

import nx.remote.messages.cache.ResponsesUnchangedResponse;

public class ResponsesUnchangedData implements ResponsesUnchangedResponse {
	private static final long serialVersionUID = 1L;

}
