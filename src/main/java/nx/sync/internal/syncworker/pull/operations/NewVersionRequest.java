package nx.sync.internal.syncworker.pull.operations;

/**
 * Asks for versions newer than the ones the client holds for a node.
 */
public class NewVersionRequest extends NodeOperation
{
	@Override
	public OperationSequence<?> createSequence()
	{
		// The new sequence starts with this request.
		return new RequestNewVersionOperation(this);
	}

	public NewVersionRequest(SynchronizeNodeRequest request)
	{
		super(request);
	}
}
