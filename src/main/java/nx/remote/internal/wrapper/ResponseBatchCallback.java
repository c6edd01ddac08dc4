/*
 * Matches each response to the request at the same position. Authorized responses are queued and
 * handled after the loop; unauthorized and unknown ones fail their request callback at once. The
 * batch listener then gets success or failure, depending on failOnError and whether any request
 * failed. A transport failure of the whole batch fails the listener and every request callback.
 */
package nx.remote.internal.wrapper;

import java.util.ArrayList;
import java.util.List;

import app.sync.callbacks.SyncCallback;
import quavatia.listeners.SendListener;
import common.util.ResponseTaskQueue;
import nx.remote.messages.AuthorizedRemoteResponse;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.UnauthorizedRequestResponse;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;
import nx.remote.nodes.v01.AuthorizationException;

import one.async.joiner.ListCallback;

/**
 * This callback is called after the server has answered the message request. It is used to trigger the send-completion callback.
 */
public class ResponseBatchCallback implements ListCallback<RemoteResponse> {

    private final SendListener callback;
    private final List<CacheItem> requests;
    private final boolean failOnError;

    @Override
    public void onSuccess(List<RemoteResponse> responses) {
        // Pairing is by index, so there must be exactly one response per message, in the order the
        // messages were sent.
        assert responses.size() == requests.size() : "Different number of responses recieved than messages sent." + //
                "\n  Responses: " + responses.size() + " -> [" + responses + "]" + //
                "\n  Messages sent: " + requests.size() + " -> [" + requests + "]"; //
        boolean failed = false;
        // Only the last failure is kept. For example, if responses 0 and 2 both fail, the listener
        // sees the failure of 2.
        Throwable e = null;
        ResponseTaskQueue authorizedResponses = new ResponseTaskQueue();
        for (int i = 0; i <= responses.size() - 1; i++) {
            RemoteResponse response = responses.get(i);
            final SyncCallback cb = requests.get(i).getCallback();
            if (response instanceof AuthorizedRemoteResponse) {
                AuthorizedRemoteResponse authorized = (AuthorizedRemoteResponse) response;
                if (authorized.hasFailed()) {
                    failed = true;
                    e = authorized.getFailure();
                }
                // A failed authorized response is still handed to its callback through the queue.
                authorizedResponses.add(new ResponseProcessor(this, authorized, cb));
            } else if (response instanceof UnauthorizedRequestResponse) {
                UnauthorizedRequestResponseData unauthorized = (UnauthorizedRequestResponseData) response;
                cb.onUnauthorized(unauthorized.cause, unauthorized.cause.describe(requests.get(i).getMessage()));
                failed = true;
                e = new AuthorizationException(unauthorized.cause, requests.get(i).getMessage());
            } else {
                Exception ex = new Exception("Invalid response type [" + response + "]");
                cb.onFailure(ex);
                failed = true;
                e = ex;
            }
        }
        // Runs only after every response has been classified, so unauthorized and invalid
        // responses reach their callbacks before any authorized one is handled.
        authorizedResponses.processAll();

        // With failOnError false, which the connection uses outside transactions, the listener
        // gets success even when some requests failed; those requests learned it through their own
        // callbacks.
        if (failed && failOnError)
            callback.onFailure(e);
        else {
            callback.onAllSuccessfullySentAndReceived();
        }
    }

    /**
     * Fails each request callback with e, except the one at ignoreIndex, which gets exception.
     * onFailure passes -1, so every request gets the same error.
     */
    private void failAll(Throwable e, int ignoreIndex, Throwable exception) {
        for (int i = 0; i <= requests.size() - 1; i++) {
            if (i != ignoreIndex) {
                requests.get(i).getCallback().onFailure(e);
            } else {
                requests.get(i).getCallback().onFailure(exception);
            }
        }
    }

    /**
     * If the complete batch of messages fails, the listener and every request callback are notified.
     */
    @Override
    public void onFailure(Throwable ex) {
        // The batch listener is told before the request callbacks.
        callback.onFailure(ex);
        failAll(ex, -1, ex);

    }

    public ResponseBatchCallback(List<CacheItem> aggregated, SendListener callback, boolean failOnError) {
        this.callback = callback;
        // Copies the list, so later changes to the caller's list cannot shift the index pairing.
        this.requests = new ArrayList<>(aggregated);
        this.failOnError = failOnError;
    }

}
