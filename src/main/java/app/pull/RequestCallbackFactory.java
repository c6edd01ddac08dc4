/*
 * Creates one fetch callback per NewVersionRequest sequence, and each callback reports into this
 * factory's pull context.
 */
package app.pull;

import sync.cache.FetchCallback;
import nx.sync.internal.syncworker.pull.operations.OperationSequence;
import nx.sync.internal.syncworker.pull.operations.NewVersionRequest;

public class RequestCallbackFactory {
    final PullContext context;

    public FetchCallback createCallback(OperationSequence<NewVersionRequest> operation) {
        return new RequestCallback(this, operation);
    }

    public RequestCallbackFactory(PullContext context) {
        super();
        this.context = context;
    }
}
