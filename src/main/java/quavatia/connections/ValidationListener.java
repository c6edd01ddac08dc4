/*
 * Starts the one-at-a-time commit sends through RemoteSink.validateFrom once the connection has
 * judged a batch of validation steps. On success every request is sent, from index 0 up to the
 * final request. On a conflict or invalid result at position p, only the commits before p are
 * sent. A ResponseCollector then adds the conflict or invalid response for p and placeholders for
 * the positions after it.
 */
package quavatia.connections;

import java.util.ArrayList;
import java.util.List;

import quavatia.remote.ValidationResultListener;
import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.messages.MessageFactory;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.sync.VersionConflictType;
import nx.versions.nodes.v01.ChainedVersionData;

import one.async.joiner.ListCallback;

class ValidationListener implements ValidationResultListener
{
    final List requests;
    final ListCallback callback;
    final RemoteSink owner;
    
    ValidationListener(final RemoteSink owner, final List requests, final ListCallback callback) {
        super();
        this.owner = owner;
        this.requests = requests;
        this.callback = callback;
    }
    
    @Override
    public void onValidated() {
        this.owner.validateFrom(this.requests.size() - 1, 0, this.requests, new ArrayList(this.requests.size()), (ListCallback<RemoteResponse>)this.callback);
    }
    
    @Override
    public void onConflict(final int lastInvalidTransitionsPosition, final VersionConflictType conflict) {
        final RemoteResponse conflictResponse = MessageFactory.createBuilder().conflictResponse();
        this.respondFrom(this.requests, this.callback, lastInvalidTransitionsPosition, conflictResponse);
    }
    
    @Override
    public void onInvalid(final int lastInvalidTransitionsPosition, final ChainedVersionData errorVersion, final ValidationMessage validationMessage) {
        final RemoteResponse invalidResponse = MessageFactory.createBuilder().invalidResponse(errorVersion, validationMessage);
        this.respondFrom(this.requests, this.callback, lastInvalidTransitionsPosition, invalidResponse);
    }
    
    private void respondFrom(final List<RemoteMessage> requests, final ListCallback<RemoteResponse> toRespond, final int lastInvalidTransitionsPosition, final RemoteResponse conflictResponse) {
        // Passing p - 1 as the last index means that for p 0 nothing is sent, and the collector
        // receives an empty list at once.
        this.owner.validateFrom(lastInvalidTransitionsPosition - 1, 0, requests, new ArrayList(requests.size()), new ResponseCollector(this, lastInvalidTransitionsPosition, requests, conflictResponse, toRespond));
    }
}
