/*
 * Continues a chain of commit sends that runs one message at a time. When commit message i
 * answers, its response is appended to the responses list, which every callback in the chain
 * shares, so responses land in request order. The owning RemoteSink is then asked to send message
 * i + 1, and it reports the whole list once the last index is passed.
 */
package quavatia.connections;

import java.util.List;

import nx.remote.messages.CommitMessage;
import nx.remote.messages.MessageFactory;
import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;
import one.async.joiner.LocalCallback;

class CommitResponseCallback implements LocalCallback
{
    final List responses;
    final int lastInvalidTransitionsPosition;
    final int i;
    final List requests;
    final ListCallback callback;
    final CommitMessage message;
    final RemoteSink owner;
    
    CommitResponseCallback(final RemoteSink owner, final List responses, final int lastInvalidTransitionsPosition, final int i, final List requests, final ListCallback callback, final CommitMessage message) {
        super();
        this.owner = owner;
        this.responses = responses;
        this.lastInvalidTransitionsPosition = lastInvalidTransitionsPosition;
        this.i = i;
        this.requests = requests;
        this.callback = callback;
        this.message = message;
    }
    
    public void onResponse(final RemoteResponse response) {
        this.responses.add(response);
        this.owner.validateFrom(this.lastInvalidTransitionsPosition, this.i + 1, this.requests, this.responses, (ListCallback<RemoteResponse>)this.callback);
    }
    
    @Override
    public void onFailure(final Throwable e) {
        // A failure becomes a failure response built from the message's chained version instead of
        // ending the chain, so the later commits are still sent.
        this.responses.add(MessageFactory.createBuilder().failureResponse(this.message.getChainedVersion(), e));
        this.owner.validateFrom(this.lastInvalidTransitionsPosition, this.i + 1, this.requests, this.responses, (ListCallback<RemoteResponse>)this.callback);
    }
    
    @Override
    public void onSuccess(final Object response) {
        this.onResponse((RemoteResponse)response);
    }
}
