package nx.remote.internal.wrapper;

import app.sync.callbacks.SyncCallback;
import common.util.ResponseTask;
import nx.remote.messages.AuthorizedRemoteResponse;

/**
 * Defers handing one authorized response to its request callback until the task queue runs it.
 */
class ResponseProcessor implements ResponseTask {

    final ResponseBatchCallback owner;
    final AuthorizedRemoteResponse response;
    final SyncCallback callback;

    ResponseProcessor(ResponseBatchCallback owner, AuthorizedRemoteResponse response, SyncCallback callback) {
        this.owner = owner;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void process() {
        response.handle(callback);
    }

}
