/*
 * Forwards list results and errors unchanged to the wrapped callback, which RemoteSource gives to
 * its joiner in place of the caller's own callback.
 */
package quavatia.connections;

import java.util.List;

import nx.remote.messages.RemoteResponse;

import one.async.joiner.ListCallback;

class ListCallbackWrapper implements ListCallback<RemoteResponse>
{
    final ListCallback callback;
    final RemoteSource owner;
    
    ListCallbackWrapper(final RemoteSource owner, final ListCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(final List<RemoteResponse> responses) {
        this.callback.onSuccess(responses);
    }
    
    @Override
    public void onFailure(final Throwable error) {
        this.callback.onFailure(error);
    }
}
