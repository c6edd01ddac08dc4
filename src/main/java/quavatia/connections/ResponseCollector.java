/*
 * Completes a batch whose validation stopped at a conflicting or invalid position p. It receives
 * the responses for the commits sent before p and appends the response for p itself. Every later
 * position is padded with a placeholder, so the caller gets exactly one response per request.
 */
package quavatia.connections;

import java.util.ArrayList;
import java.util.List;

import nx.remote.messages.MessageFactory;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

class ResponseCollector implements ListCallback<RemoteResponse>
{
    final int lastInvalidTransitionsPosition;
    final List requests;
    final RemoteResponse conflictResponse;
    final ListCallback callback;
    final ValidationListener owner;
    
    ResponseCollector(final ValidationListener owner, final int lastInvalidTransitionsPosition, final List requests, final RemoteResponse conflictResponse, final ListCallback callback) {
        super();
        this.owner = owner;
        this.lastInvalidTransitionsPosition = lastInvalidTransitionsPosition;
        this.requests = requests;
        this.conflictResponse = conflictResponse;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(final List<RemoteResponse> responses) {
        // The asserts tie p to how many commits were sent before it: none for p 0 and one for p 1.
        assert this.lastInvalidTransitionsPosition > 0 || (this.lastInvalidTransitionsPosition == 0 && responses.size() == 0);
        assert this.lastInvalidTransitionsPosition != 1 || (this.lastInvalidTransitionsPosition == 1 && responses.size() == 1);
        final List<RemoteResponse> allResponses = new ArrayList<RemoteResponse>(this.requests.size());
        allResponses.addAll(responses);
        allResponses.add(this.conflictResponse);
        // With 5 requests and p 2, two sent responses plus the conflict response make 3, and
        // positions 3 and 4 add placeholders, giving 5.
        for (int i = this.lastInvalidTransitionsPosition + 1; i <= this.requests.size() - 1; ++i) {
            allResponses.add(MessageFactory.createBuilder().placeholderResponse());
        }
        assert allResponses.size() == this.requests.size() : "Invalid number of responses has been collected.\n  Responses: [" + allResponses.size() + "]\n" + "  Required: [" + this.requests.size() + "]";
        this.callback.onSuccess(allResponses);
    }
    
    @Override
    public void onFailure(final Throwable error) {
        // Errors pass through unchanged, with no padding.
        this.callback.onFailure(error);
    }
}
