/*
 * Starts a fetch of a version for the sequence's node through the connector, using a callback made
 * for this sequence. It then queues an update of the sequence; the server's answer is handled
 * through that callback, not here.
 */
package nx.sync.internal.syncworker.pull.operations;

import app.pull.PullContext;
import app.pull.PullUtils;
import nx.core.nodes.v01.Reference;

public class RequestNewVersionOperation extends OperationSequence<NewVersionRequest>
{
	@Override
	public void execute(PullContext pullContext)
	{
		Reference<?> node = getReference();
		pullContext.getSyncWorker().getSyncNetwork().getConnector().fetchVersion(node,
				pullContext.getRequestCallbacks().createCallback(this));
		PullUtils.queueSequenceUpdate(this, pullContext);
	}

	public RequestNewVersionOperation(NewVersionRequest initialOperation)
	{
		super(initialOperation);
	}
}
